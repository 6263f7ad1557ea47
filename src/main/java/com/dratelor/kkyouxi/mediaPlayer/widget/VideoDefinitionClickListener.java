/*
 * On click, a logged-in user gets a new danmaku send pop-up window, built as an inner instance of
 * the controller, toggled at the anchor view with zero offsets and told to post its pending task.
 * A user who is not logged in is sent to the login screen for a result instead. The context must
 * be an Activity on the first path and a BaseActivity on the second.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.view.View;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;

class VideoDefinitionClickListener implements View.OnClickListener {

    final MediaController controller;

    VideoDefinitionClickListener(MediaController controller) {
        this.controller = controller;
    }


    @Override
        public void onClick(View v) {
            Logger.logInfoWithTag(MediaController.TAG,"mVideoDefinitionListener click");
            if(UserInfo.isLogin) {
                // Each click replaces any previous sendPopWindow with a new one.
                controller.sendPopWindow = controller.new DanmakuSendPopWindow((Activity)controller.context);
                controller.sendPopWindow.toggle(controller.anchorView, 0, 0);
                controller.sendPopWindow.postPendingTask();
            }else {
                AppUtils.startActivityForResult((BaseActivity) controller.context, LoginRegisterActivity.class);
            }
        }
    }
