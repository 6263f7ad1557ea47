package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.view.View;

import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;

class PlayPauseClickListener  implements View.OnClickListener {

        final MediaController controller;

    PlayPauseClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored. Offline playback uses the separate offline toggle,
            // and danmakuReady is set first either way.
            if (!AppUtils.isRapidClick()) {
                controller.danmakuReady = true;
                if (!ConnectivityUtils.isConnected((Context) controller.context)) {
                    controller.playerControl.togglePlaybackOffline();

                } else {
                    controller.playerControl.togglePlayback();
                }
                controller.show2(3000);
            }
        }
    }
