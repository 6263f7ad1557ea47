/*
 * Extends the activity's inner ScrollListener to toggle checkListenerEnabled. The flag is true
 * only while the list is idle and false during touch scrolling or flinging, and it is set before
 * the parent handler runs.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.widget.AbsListView;

class WatchLaterScrollListener extends WatchLaterColloctionActivicy.ScrollListener {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterScrollListener(WatchLaterColloctionActivicy activity) {
		// activity.super() is Java syntax for calling an inner class's constructor with its
		// enclosing instance.
		activity.super();
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("mm", "onScrollStateChanged" + scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.checkListenerEnabled = true;
		} else {
			activity.checkListenerEnabled = false;
		}
		super.onScrollStateChanged(view, scrollState);
	}
}
