/*
 * Consumes every touch it receives, so the view's own touch handling never runs.
 */
package com.dratelor.kkyouxi;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener{
	
	final GameKindsActivicy activity;
	
	TouchBlockListener(GameKindsActivicy activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
