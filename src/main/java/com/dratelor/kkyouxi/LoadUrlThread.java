/*
 * Worker thread that only posts message 10, the code UrlLoadHandler answers by loading
 * activity.url into the WebView.
 */
package com.dratelor.kkyouxi;

class LoadUrlThread extends Thread {
    final SlidingMenuBoKePlanActivicy activity;

    LoadUrlThread(SlidingMenuBoKePlanActivicy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.handler.sendEmptyMessage(10);
    }
}
