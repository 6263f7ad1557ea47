/*
 * Restarts the watch-later list from the first page when the header is pulled. The page index,
 * selection and list are cleared, load-more is turned off, and the loader matching the activity's
 * type is called.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.PullToRefreshView;

class WatchLaterRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterRefreshListener(WatchLaterColloctionActivicy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 0; // 刷新就是重新加载第一页的数据，所以要把页码设为0
		activity.selectedList.clear();
		activity.videoList.clear();
		activity.loadingNextPage = true;
		if (activity.loadFinished) {
			activity.listView.setNoMoreData(true);
		}
		activity.listView.setHasMore(false);
		// Types 1 and 2 load videos by type, and 11 and 12 load followed blogs. Any other type
		// loads nothing but still schedules message 100.
		if (activity.type == 2) {
			activity.loadVideoList(activity.pageIndex, activity.type);
		} else if (activity.type == 1) {
			activity.loadVideoList(activity.pageIndex, activity.type);
		} else if (activity.type == 11) {
			activity.loadFollowedBlogs(activity.pageIndex);
		} else if (activity.type == 12) {
			activity.loadFollowedBlogs(activity.pageIndex);
		}
		// 发一个延迟消息用来结束刷新
		activity.handler.sendEmptyMessageDelayed(100, 3000);
	}
}
