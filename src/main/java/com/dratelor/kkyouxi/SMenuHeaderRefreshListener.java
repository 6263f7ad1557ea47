package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.PullToRefreshView;

/**
 * Title: 下拉刷新监听器
 */
class SMenuHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SMenuAttentionActivicy activity;

    SMenuHeaderRefreshListener(final SMenuAttentionActivicy activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // A pull-down restarts paging from page 0 and drops the loaded videos first.
        this.activity.pageIndex = 0;
        this.activity.videos.clear();
        if (this.activity.hasData) {
            this.activity.listView.setFooterVisible(true);
        }
        // Load-more stays off while the first page loads.
        this.activity.listView.setLoadMoreEnabled(false);
        // fromPage picks the feed. An unmatched value loads nothing, yet the refresh still ends
        // after the delay below.
        if (this.activity.fromPage.equals("AttentionPage")) {
            this.activity.loadAttentionVideos(this.activity.pageIndex);
        } else if (this.activity.fromPage.equals("mainHotPage")) {
            this.activity.loadHotVideos(this.activity.pageIndex);
        } else if (this.activity.fromPage.equals("mainNewPage")) {
            this.activity.loadNewVideos(this.activity.pageIndex);
        }
        // 3 秒后结束刷新状态
        this.activity.handler.sendEmptyMessageDelayed(10, 3000L);
    }
}
