/*
 * Swallows every touch on the view it is attached to by always returning true, so the event is
 * consumed there.
 */
package com.dratelor.kkyouxi;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {

    ConsumeTouchListener2(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private final MainActivity activity;

}
