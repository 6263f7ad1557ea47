/*
 * On a pull-to-refresh of the main scroll view, reloads the same content as the first load. It
 * resets the scroll and sets load state 2, then requests page 0 of sections 1 to 5 and of the
 * first tab. Finally it sets load state 3.
 */
package com.dratelor.kkyouxi;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ScrollRefreshListener implements OnRefreshListener<ScrollView> {

    ScrollRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.resetScroll(activity.refreshScrollView);
        activity.setLoadState(2);
        activity.loadSection(0, 1);
        activity.loadSection(0, 2);
        activity.loadSection(0, 3);
        activity.loadSection(0, 4);
        activity.loadSection(0, 5);

        activity.loadTabContent(0);
        activity.setLoadState(3);
    }

    private final MainActivity activity;

}
