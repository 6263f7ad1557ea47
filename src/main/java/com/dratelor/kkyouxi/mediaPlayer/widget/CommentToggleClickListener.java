/*
 * Toggles the danmaku layer from the comment button. Each click sets the button icon from the
 * current value of controller.danmakuEnabled. Only when the controller's danmakuView exists and is
 * prepared does it also pause or resume that view and flip the flag.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;
import android.widget.ImageButton;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.utils.Logger;

class CommentToggleClickListener implements View.OnClickListener {
    final MediaController controller;

    CommentToggleClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag(MediaController.TAG, "mVideoDefinitionListener click");
        // The icon changes on every click, but the flag flips only when danmakuView is non-null
        // and prepared. With an unprepared view, the flag stays put, and so does the branch taken
        // on the next click.
        if (controller.danmakuEnabled) {
            ((ImageButton) v).setImageResource(R.mipmap.icon_videohidecomment);
            /*暂停弹幕*/
            if (controller.danmakuView != null && controller.danmakuView.isPrepared()) {
                controller.danmakuEnabled = false;
                controller.danmakuView.pause();
            }
        } else {
            ((ImageButton) v).setImageResource(R.mipmap.icon_videoshowcomment);
            if (controller.danmakuView != null && controller.danmakuView.isPrepared()) {
                controller.danmakuEnabled = true;
                controller.danmakuView.resume();
            }
        }
    }
}
