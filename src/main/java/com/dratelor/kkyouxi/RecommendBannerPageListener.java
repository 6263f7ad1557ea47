/*
 * Keeps the recommend banner's indicator in step with its pager. The pager index can exceed the
 * list size, so it is reduced modulo the count: with 3 items, page 7 lights dot 1. An empty list
 * is skipped, avoiding division by zero.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;

class RecommendBannerPageListener extends OnPageChangeListenerAdapter {

    RecommendBannerPageListener(MainActivity activity) {
        this.activity = activity;
    }

    // 推广位
    @Override
    public void onPageSelected(int position) {
        if (null != activity.recommendList && !activity.recommendList.isEmpty()) {
            activity.recommendIndicator.setCurrentIndex((position % activity.recommendList.size()));
        }
    }

    private final MainActivity activity;

}
