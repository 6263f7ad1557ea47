/*
 * Click listener for ChangeUserNameActivity that closes the NoticeDialog it was built with when
 * the bound view is tapped. The activity itself is left unchanged.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class ChangeUserNameDismissListener implements View.OnClickListener
{
	final ChangeUserNameActivity activity;
	final NoticeDialog dialog;
	
	ChangeUserNameDismissListener(ChangeUserNameActivity activity, NoticeDialog dialog)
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
