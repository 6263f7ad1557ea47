/*
 * Touch listener that consumes every event, so touches on the view it is set on are not handled
 * further; the stored activity is never read.
 */
package com.dratelor.kkyouxi;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final GameRecommedActivity activity;

    ConsumeTouchListener(GameRecommedActivity father) {
        this.activity = father;
    }

    // swallows every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
