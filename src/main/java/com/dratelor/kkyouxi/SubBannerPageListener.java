/*
 * Maps the sub banner's page index onto its indicator with position % subList.size(), so with 4
 * items page 9 lights dot 1. A null or empty list skips the update.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;

class SubBannerPageListener extends OnPageChangeListenerAdapter {

    SubBannerPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (null != activity.subList && !activity.subList.isEmpty()) {
            activity.subIndicator.setCurrentIndex((position % activity.subList.size()));
        }
    }

    private final MainActivity activity;

}
