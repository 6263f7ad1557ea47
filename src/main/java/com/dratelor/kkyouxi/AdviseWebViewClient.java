/*
 * Keeps link navigation inside the given WebView by loading each URL the page asks to open into
 * the same view.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdviseWebViewClient extends WebViewClient {
	final AdviseActivity activity;
	
	AdviseWebViewClient(AdviseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the load was handled here.
		return true;
	}
}
