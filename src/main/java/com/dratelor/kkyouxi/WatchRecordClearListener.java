/*
 * Click listener that clears the watch history both in memory and in storage, then closes the
 * dialog.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.widget.NoticeDialog;

class WatchRecordClearListener implements View.OnClickListener {
	final WatchRecordActivicy activity;
	
	final NoticeDialog dialog;
	
	WatchRecordClearListener(WatchRecordActivicy activity, NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		/** 清空历史 */
		activity.historyList.clear();
		activity.historyAdapter.notifyDataSetChanged();
		// Stored videos are cleared only for the current UserInfo.uid, after the on-screen list
		// has been emptied and the adapter notified.
		VideoDataManager.clearVideos(UserInfo.uid);
		dialog.dismiss();
	}
}
