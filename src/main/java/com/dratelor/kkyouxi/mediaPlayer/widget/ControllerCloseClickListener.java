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
        // In landscape this marks the coming rotation as the controller's own and leaves full
        // screen. In portrait it closes the host, so the context must be an Activity.
        if (ConnectivityUtils.isLandscape(controller.context)) {
            controller.danmakuReady = true;
            controller.playerControl.toggleFullScreen();
        } else {
            ((Activity) controller.context).finish();
        }
    }
}
