// Stand-in for the SlidingMenu library's CustomViewBehind (com.jeremyfeinstein.slidingmenu.lib, not served): the layer that holds the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomViewBehind extends FrameLayout {
	public CustomViewBehind(Context context) {
		super(context);
	}
}
