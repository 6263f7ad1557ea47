/*
 * Opens the site's business-cooperation path under its own title, and gives its WebView a
 * BusinessWebViewClient built with this activity.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebViewClient;

/**
 * Shows the business-cooperation page in a WebView; the back icon closes the screen.
 */
public class BusinessActivity extends WebPageActivity {
	public BusinessActivity() {
		super("商务合作", "/front_page/business.jsp");
	}

	@Override
	WebViewClient createWebViewClient() {
		return new BusinessWebViewClient(this);
	}
}
