/*
 * Keeps every link followed in ServiceActivity's WebView inside that same view by loading it there
 * and returning true to mark the navigation as handled.
 */
package com.dratelor.kkyouxi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceWebViewClient extends WebViewClient {
    final ServiceActivity activity;

    ServiceWebViewClient(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
