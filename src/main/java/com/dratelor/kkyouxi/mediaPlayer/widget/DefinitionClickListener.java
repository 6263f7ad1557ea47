/*
 * Creates the controller's DefinitionPopWindow on the first click and reuses it afterwards, then
 * shows it against anchorView. The constructor cast needs controller.context to be an Activity.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.dratelor.kkyouxi.utils.Logger;

class DefinitionClickListener implements View.OnClickListener {
    final MediaController controller;

    DefinitionClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag(MediaController.TAG, "mVideoDefinitionListener click");

        if (controller.definitionPopWindow == null) {
            controller.definitionPopWindow = controller.new DefinitionPopWindow((Activity) controller.context);
        }
        // View.getX and getY exist only from API 11. Newer devices place the selector at the
        // clicked view's left edge, just below its bottom. Older ones fall back to a plain
        // drop-down directly below anchorView.
        if (Build.VERSION.SDK_INT >= 11) {
            controller.definitionPopWindow.toggleSelector(controller.anchorView, (int) v.getX(), (int) (v.getY() + v.getHeight()));
        } else {
            controller.definitionPopWindow.showAsDropDown(controller.anchorView, 0, 0);
        }
    }
}
