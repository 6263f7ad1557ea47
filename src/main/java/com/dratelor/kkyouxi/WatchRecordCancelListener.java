/*
 * Click listener that closes the NoticeDialog passed at construction and leaves the watch history
 * untouched.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class WatchRecordCancelListener implements View.OnClickListener {
	final WatchRecordActivicy activity;
	
	final NoticeDialog dialog;
	
	WatchRecordCancelListener(WatchRecordActivicy activity, NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
