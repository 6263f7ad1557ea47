package com.dratelor.kkyouxi;

import android.app.Application;

/**
 * Application类
 * 
 */
public class KuaiKanApplication extends Application {
	public static boolean debugEnabled = false;
	public static boolean logEnabled = true;

	private static KuaiKanApplication instance;

	public static KuaiKanApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this assignment runs in Application.onCreate.
		instance = (KuaiKanApplication) getApplicationContext();
	}
}
