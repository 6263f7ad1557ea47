/*
 * Loads activity.url into the activity's WebView on message 10, which LoadUrlThread posts; other
 * message codes are ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class UrlLoadHandler extends Handler {
    final SlidingMenuBoKePlanActivicy activity;

    UrlLoadHandler(SlidingMenuBoKePlanActivicy activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                // Any exception from loadUrl is printed and swallowed, so handleMessage returns
                // normally.
                try {
                    activity.webView.loadUrl(activity.url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
