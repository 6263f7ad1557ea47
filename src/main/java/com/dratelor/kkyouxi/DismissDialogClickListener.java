/*
 * Click listener for any BaseActivity that closes the NoticeDialog passed in when its bound view
 * is tapped.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class DismissDialogClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final NoticeDialog dialog;
	
	DismissDialogClickListener(BaseActivity activity, NoticeDialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
