/*
 * Keeps links tapped in the about-us WebView loading inside that same WebView, so no separate
 * browser app is opened for them.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient{
	final AboutUsActivity activity;
	
	AboutUsWebViewClient(AboutUsActivity activity) {this.activity = activity;}

	// 重写shouldOverrideUrlLoading方法,使点击链接后不使用其他的浏览器打开。
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url); // 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}
}
