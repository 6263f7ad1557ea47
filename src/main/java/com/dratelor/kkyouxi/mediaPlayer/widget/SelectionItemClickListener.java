/*
 * Switches the player to another episode: the item's tag, as a string, is passed to
 * VideoPlayerActivity.loadVideo, then the popup closes.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;

/**
 * An episode in the selections popup: its tag is the video uid, which the player loads.
 */
class SelectionItemClickListener implements View.OnClickListener {
    final MediaController.SelectionsPopWindow popWindow;
    final MediaController controller;

    SelectionItemClickListener(MediaController.SelectionsPopWindow popWindow, MediaController controller) {
        this.popWindow = popWindow;
        this.controller = controller;
    }

    /**
     * controller.context must be the VideoPlayerActivity hosting the player; any other context
     * fails the cast.
     */
    @Override
    public void onClick(View v) {
        ((VideoPlayerActivity) controller.context).loadVideo(v.getTag().toString());
        popWindow.dismiss();
    }
}
