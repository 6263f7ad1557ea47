/*
 * Static helpers that read the default display's size in pixels and the current orientation, plus
 * a connectivity check that only forwards to AppUtils.isNetworkConnected.
 */
package com.dratelor.kkyouxi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ConnectivityUtils {

	/**
	 * Fills a fresh DisplayMetrics from the activity's default display; getScreenHeight does the
	 * same for the height.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isConnected(Context context) {
		return AppUtils.isNetworkConnected(context);
	}
}
