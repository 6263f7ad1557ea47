package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

import com.dratelor.kkyouxi.utils.AppUtils;

class PlayPauseClickListener  implements View.OnClickListener {

        final MediaController controller;

    PlayPauseClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored. danmakuReady marks the coming rotation as the
            // controller's own.
            if (!AppUtils.isRapidClick()) {
                controller.danmakuReady = true;
                controller.playerControl.toggleFullScreen();
                controller.show(3000);
            }
        }
    }
