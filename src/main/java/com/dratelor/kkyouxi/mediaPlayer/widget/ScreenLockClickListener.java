package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.dratelor.kkyouxi.R;

class ScreenLockClickListener implements View.OnClickListener {
        final MediaController controller;

    ScreenLockClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            // canRotateScreen true means orientation follows the sensor. A tap locks it and clears the
            // flag, and the next tap restores sensor mode. The context must be an Activity.
            if(controller.canRotateScreen){
                ((Activity)controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                controller.screenLockButton.setImageResource(R.mipmap.icon_screenlocked);
                controller.canRotateScreen = false;
            }else {
                ((Activity)controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                controller.screenLockButton.setImageResource(R.mipmap.icon_screenlock);
                controller.canRotateScreen = true;
            }
        }
    }
