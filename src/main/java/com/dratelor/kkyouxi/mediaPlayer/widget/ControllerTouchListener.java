/*
 * Passes every touch on the controller's view to getActionName and then to its gesture detector.
 * It returns true, so the view consumes each event and the detector receives the whole gesture.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener {

        final MediaController controller;

    ControllerTouchListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public boolean onTouch(View v, MotionEvent event) {
            controller.getActionName(event.getAction());
            controller.gestureDetector.onTouchEvent(event);//让GestureDetector响应触屏事件
            return true;
        }
    }
