/*
 * Holds app-wide static switches read elsewhere, keeps a static reference to the running
 * application, and stores the version name in AppConfig at startup.
 */
package com.dratelor.kkyouxi;

import android.app.Application;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;

/**
 * Application类
 * 
 */
public class KuaiKanApplication extends Application {
	public static boolean debugEnabled = false;
	public static boolean logEnabled = true;
	// 服务器配置的广告开关：true 时不显示广告
	public static boolean adClose = false;
	// the player's gesture hints show once per run
	public static boolean showGestureGuide = true;

	private static KuaiKanApplication instance;

	public static KuaiKanApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set in onCreate, so getInstance returns null before then.
		instance = (KuaiKanApplication) getApplicationContext();
		AppConfig.appVersionName = AppUtils.getVersionName(this);
	}
}
