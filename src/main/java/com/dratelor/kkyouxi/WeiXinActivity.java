/*
 * Opens the site's WeChat path; a plain WebViewClient keeps followed links inside the WebView
 * instead of an outside browser.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebViewClient;

/**
 * Shows the official WeChat page in a WebView; the back icon closes the screen.
 */
public class WeiXinActivity extends WebPageActivity {
	public WeiXinActivity() {
		super("官方微信", "/front_page/weixin.jsp");
	}

	@Override
	WebViewClient createWebViewClient() {
		return new WebViewClient();
	}
}
