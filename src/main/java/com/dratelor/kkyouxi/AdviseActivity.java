/*
 * Opens the site's feedback path under its own title, and gives its WebView an AdviseWebViewClient
 * built with this activity.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebViewClient;

/**
 * Shows the feedback page in a WebView; the back icon closes the screen.
 */
public class AdviseActivity extends WebPageActivity {
	public AdviseActivity() {
		super("意见反馈", "/front_page/advise.jsp");
	}

	@Override
	WebViewClient createWebViewClient() {
		return new AdviseWebViewClient(this);
	}
}
