/*
 * Opens the site's terms-of-service path under its own title, and gives its WebView a
 * ServiceWebViewClient built with this activity.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebViewClient;

/**
 * Shows the terms of service in a WebView; the back icon closes the screen.
 */
public class ServiceActivity extends WebPageActivity {
	public ServiceActivity() {
		super("服务条款", "/front_page/service.jsp");
	}

	@Override
	WebViewClient createWebViewClient() {
		return new ServiceWebViewClient(this);
	}
}
