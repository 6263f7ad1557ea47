// Stand-in for the SlidingMenu library's CustomViewAbove (com.jeremyfeinstein.slidingmenu.lib, not served): the layer that holds the activity's content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomViewAbove extends FrameLayout {
	public CustomViewAbove(Context context) {
		super(context);
	}
}
