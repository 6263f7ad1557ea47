/*
 * Opens the site's about-us path under its own title, and gives its WebView an
 * AboutUsWebViewClient built with this activity.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebViewClient;

/**
 * Shows the about-us page in a WebView; the back icon closes the screen.
 */
public class AboutUsActivity extends WebPageActivity {
	public AboutUsActivity() {
		super("关于我们", "/front_page/about_us.jsp");
	}

	@Override
	WebViewClient createWebViewClient() {
		return new AboutUsWebViewClient(this);
	}
}
