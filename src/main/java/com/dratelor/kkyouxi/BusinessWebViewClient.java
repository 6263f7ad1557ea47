/*
 * Keeps link navigation inside the WebView by loading each requested URL into the same view and
 * reporting the load as handled.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BusinessWebViewClient extends WebViewClient
{
	final BusinessActivity activity;
	
	BusinessWebViewClient(BusinessActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
