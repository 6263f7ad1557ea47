/*
 * Runs delayed UI steps for the watch-later screen by message code: 100 ends the pull-down and
 * pull-up refresh animations, and 101 closes the delete success dialog.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class WatchLaterHandler extends Handler {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterHandler(WatchLaterColloctionActivicy activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100: // 结束下拉刷新和上拉加载的动画
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
			break;
		case 101:
			// The null check lets a 101 message arrive safely even when no success dialog exists.
			if (activity.deleteSuccessDialog != null)
				activity.deleteSuccessDialog.dismiss();
			break;
		}
	}
}
