/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks the load as handled here.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboWebViewClient extends WebViewClient {
	final WeiboActivity activity;
	
	WeiboWebViewClient(WeiboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
