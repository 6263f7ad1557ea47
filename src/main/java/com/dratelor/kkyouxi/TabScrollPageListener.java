/*
 * When the tab pager settles on a page, scrolls the tab strip toward the matching tab and moves
 * the highlight to it. The previously selected tab is cleared. While tabHighlightPending is set,
 * the first child is also cleared once before the flag is reset.
 */
package com.dratelor.kkyouxi;

import android.graphics.Color;

import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;
import com.dratelor.kkyouxi.utils.AppConfig;

class TabScrollPageListener extends OnPageChangeListenerAdapter {

    TabScrollPageListener(MainActivity activity) {
        this.activity = activity;
    }

    // 整个标签区域滚动
    @Override
    public void onPageSelected(int position) {
        // The offset is 62 × density per position: density 1.5 at position 2 scrolls to 186.
        activity.tabScrollView.smoothScrollTo((int) (62.0F * AppConfig.density * position), 0);

        if (null != activity.selectedTab) {
            activity.selectedTab.setBackgroundColor(Color.TRANSPARENT);
        }
        if (activity.tabHighlightPending) {
            activity.tabContainer.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
            activity.tabHighlightPending = false;
        }
        // position is used directly as a child index, so tabContainer needs a child for every
        // pager page; getChildAt returns null past the end, and the next line would then throw.
        activity.selectedTab = activity.tabContainer.getChildAt(position);
        activity.selectedTab.setBackgroundColor(AppConfig.highlightColor);
    }

    private final MainActivity activity;

}
