/*
 * Builds a new SelectionsPopWindow on every click, replacing whatever the controller held before,
 * and toggles it at anchorView with no offset. The constructor cast needs controller.context to be
 * an Activity.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.view.View;

import com.dratelor.kkyouxi.utils.Logger;

class SettingsPopupClickListener implements View.OnClickListener {
    final MediaController controller;

    SettingsPopupClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag(MediaController.TAG, "mVideoDefinitionListener click");

        controller.selectionsPopWindow = controller.new SelectionsPopWindow((Activity) controller.context);

        controller.selectionsPopWindow.toggle(controller.anchorView, 0, 0);
    }
}
