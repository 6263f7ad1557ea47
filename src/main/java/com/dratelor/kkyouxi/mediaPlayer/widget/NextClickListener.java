/*
 * On click, toggles play and pause through the controller, then calls show(3000) on it.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final MediaController controller;

    NextClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            controller.doPauseResume();
            controller.show(3000);
        }
    }
