/*
 * Switches the running video to another definition chosen in the popup, updates the controller's
 * label and shows the controller again.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.kkyouxi.VideoPlayerActivity;

/**
 * A definition in the definition popup: its tag is the URL and its place among the items is the
 * definition's index in the source array. The player switches to it and the label follows.
 */
class DefinitionItemClickListener implements View.OnClickListener {
    final MediaController.DefinitionPopWindow popWindow;

    DefinitionItemClickListener(MediaController.DefinitionPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        // popWindow.activity must be a VideoPlayerActivity; its videoView is the one that
        // switches.
        VideoView videoView = ((VideoPlayerActivity) popWindow.activity).videoView;
        // The index is the view's place among its parent's children, so the popup must hold only
        // the items, in source order; changeDefinition uses it to look up the definition name.
        videoView.changeDefinition(v.getTag().toString(), ((ViewGroup) v.getParent()).indexOfChild(v));
        videoView.mediaController.definitionTextView.setText(((TextView) v).getText());
        popWindow.dismiss();
        // The controller is shown after the popup closes, so the new label is visible.
        videoView.mediaController.show();
    }
}
