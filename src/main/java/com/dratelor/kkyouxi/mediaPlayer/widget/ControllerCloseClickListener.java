package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.view.View;

import com.dratelor.kkyouxi.utils.ConnectivityUtils;

class ControllerCloseClickListener implements View.OnClickListener {
    final MediaController controller;

    ControllerCloseClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // With a connection this marks danmaku ready and retries playback. Offline it closes the
        // host, so the context must be an Activity.
        if (ConnectivityUtils.isConnected(controller.context)) {
            controller.danmakuReady = true;
            controller.playerControl.retry();
        } else {
            ((Activity) controller.context).finish();
        }
    }
}
