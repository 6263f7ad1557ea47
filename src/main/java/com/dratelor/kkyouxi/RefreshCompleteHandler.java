/*
 * Ends the header and footer refresh states of the activity's pull-to-refresh view on message 10,
 * which HeaderRefreshListener posts 3000 ms after a pull; other codes are ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class RefreshCompleteHandler extends Handler {
	final SlidingMenuGameActivicy activity;

	RefreshCompleteHandler(SlidingMenuGameActivicy activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			activity.pullRefreshView.onHeaderRefreshComplete();
			activity.pullRefreshView.onFooterRefreshComplete();
			break;
		}
	}
}
