/*
 * Resumes a video from its watch record: the start button seeks the controller's player to the
 * stored record position and closes the popup.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

/**
 * The record popup's start button: playback goes on from the recorded position.
 */
class RecorderStartClickListener implements View.OnClickListener {
    final MediaController.RecorderPopWindow popWindow;
    final MediaController controller;

    RecorderStartClickListener(MediaController.RecorderPopWindow popWindow, MediaController controller) {
        this.popWindow = popWindow;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Before the video is prepared VideoView keeps the position and seeks later; a record of 0
        // seeks to the start.
        controller.playerControl.seekTo(controller.playerControl.getRecordDuration());
        popWindow.dismiss();
    }
}
