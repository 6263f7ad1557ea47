/*
 * Opens the video player for a tapped history row, passing that row's videoUid and bokeUid as
 * extras.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratelor.kkyouxi.entity.Video;

class WatchRecordItemClickListener implements AdapterView.OnItemClickListener {
	final WatchRecordActivicy activity;
	
	WatchRecordItemClickListener(WatchRecordActivicy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, VideoPlayerActivity.class);
		// position indexes historyList directly, so the rows on screen must follow historyList
		// order with no header rows.
		intent.putExtra("videoUid", activity.historyList.get(position).videoUid);
		intent.putExtra("bokeUid", activity.historyList.get(position).bokeUid);
		activity.startActivity(intent);
	}
}
