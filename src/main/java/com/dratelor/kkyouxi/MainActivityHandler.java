/*
 * Dispatches main-screen events by msg.what on the handler's thread. It advances the two banners
 * on each timer tick, ends the splash and shows the main page, and toggles the progress view. It
 * also builds each banner and starts the shared auto-scroll timer. Version and loading completion
 * are acted on only once both of their paired flags are set. The bannerTimer, bannerTask and
 * subBannerActive fields live on the activity and are shared by the tick, recommend-banner and
 * sub-banner cases.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dratelor.kkyouxi.utils.Logger;

import java.util.Timer;

class MainActivityHandler extends Handler {

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Timer tick: each banner with more than one item moves forward one page, and a single
            // item never scrolls. The index grows without wrapping, and the page listeners map it
            // back with position % size. Any exception is printed and the tick is skipped.
            case 130:
                try {
                    if (activity.recommendList != null && activity.recommendList.size() > 1) {
                        int num = activity.recommendBanner.getCurrentItem();
                        activity.recommendBanner.setCurrentItem(num + 1);
                    }
                    // The sub banner only moves after its setup case has set subBannerActive.
                    if (activity.subBannerActive && activity.subList != null && activity.subList.size() > 1) {
                        int num2 = activity.subBanner.getCurrentItem();
                        activity.subBanner.setCurrentItem(num2 + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Ends the splash: it hides the splash view, stops splashTimer and fires the client
            // config and update check requests, then falls into the case below to show the main
            // page.
            case 5:
                activity.splashView.setVisibility(View.GONE);
                activity.splashTimer.cancel();
                activity.hideSplash();
                activity.requestClientConfig();
                activity.requestUpdateCheck();
                // falls through to show the main page
            case 140:
                activity.showMainPage();
                break;
            case 10:
                activity.progressView.setVisibility(View.VISIBLE);
                break;
            case 11:
                activity.progressView.setVisibility(View.GONE);
                break;
            case 150:
                // recommendList is dereferenced without a null check, so it must be set before
                // this message is sent.
                activity.setupBanner("recommendBanner", activity.recommendList, activity.recommendBannerTouchListener);
                if (activity.recommendList.size() > 1) {
                    // An existing timer is reused after cancelling its old task, so only one
                    // BannerTask runs on it; otherwise a daemon timer is created. The task first
                    // fires after 6 s and then every 4 s.
                    if (null != activity.bannerTimer) {
                        if (null != activity.bannerTask) {
                            activity.bannerTask.cancel();
                        }
                    } else {
                        activity.bannerTimer = new Timer(true);
                    }
                    activity.bannerTask = activity.new BannerTask();
                    activity.bannerTimer.schedule(activity.bannerTask, 6 * 1000, 4 * 1000);
                }
                break;
            case 160:
                activity.setupBanner("", activity.subList, activity.subBannerTouchListener);
                if (activity.subList.size() > 1) {
                    activity.subBannerActive = true;
                    // The sub banner creates a timer only when none exists; otherwise it relies on
                    // the running task, whose tick advances the sub banner once subBannerActive is
                    // set.
                    if (null == activity.bannerTimer && null == activity.bannerTask) {
                        activity.bannerTimer = new Timer(true);
                        activity.bannerTask = activity.new BannerTask();
                        activity.bannerTimer.schedule(activity.bannerTask, 6 * 1000, 4 * 1000);
                    }
                }
                break;
            case 120:
                // onVersionLoaded runs only when both flags are true. Every message re-checks
                // them, and clearing them, along with clientConfigPending, makes a repeat message
                // do nothing.
                if (activity.versionReturned && activity.versionReady) {
                    activity.versionReturned = false;
                    activity.versionReady = false;
                    activity.clientConfigPending = false;
                    Logger.logInfoWithTag("MainActivity","版本信息返回成功sendFirstHttp：");
                    activity.onVersionLoaded();
                }
                break;
            case 170:
                // The loading view is dismissed only when both flags are set; they are cleared
                // first so a second message cannot dismiss it again.
                if (activity.loadingPending && activity.loadingDone) {
                    activity.loadingPending = false;
                    activity.loadingDone = false;
                    if (null != activity.loadingView) {
                        activity.getLoadingView().dismiss();
                        Log.i("mm", "main-关闭loading试图");
                    }
                }
                break;
        }

    }

    private final MainActivity activity;

}
