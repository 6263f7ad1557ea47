/*
 * Opens the danmaku default-settings screen for a result with request code 1012, so the hosting
 * activity receives the result under that code. The controller's context must be a BaseActivity or
 * the cast throws.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.DanmakuDefaultSettingActivity;
import com.dratelor.kkyouxi.utils.Logger;

class DanmakuSettingClickListener implements View.OnClickListener {

        final MediaController controller;

    DanmakuSettingClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            Logger.logInfoWithTag(MediaController.TAG,"mVideoSettingListener");
            Intent intent = new Intent(controller.context, DanmakuDefaultSettingActivity.class);
            ((BaseActivity)controller.context).startActivityForResult(intent, 1012);
        }
    }
