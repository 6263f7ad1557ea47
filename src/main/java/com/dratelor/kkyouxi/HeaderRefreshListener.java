/*
 * Restarts SlidingMenuGameActivicy's game list from page 0 when the header is pulled, then posts
 * message 10 after 3000 ms, the code that RefreshCompleteHandler treats as the end of the refresh.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.PullToRefreshView;

class HeaderRefreshListener implements
		PullToRefreshView.OnHeaderRefreshListener {
	final SlidingMenuGameActivicy activity;

	HeaderRefreshListener(SlidingMenuGameActivicy activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 0;
		activity.games.clear();
		activity.loadGamePage(0);
		activity.handler.sendEmptyMessageDelayed(10, 3000);
	}
}
