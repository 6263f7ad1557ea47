/*
 * Click listener for a NoticeDialog button that closes the dialog it was given at construction and
 * changes nothing else.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class BaseCancelListener implements View.OnClickListener {
	final BaseActivity activity;
	final NoticeDialog dialog;
	
	BaseCancelListener(BaseActivity activity, NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
