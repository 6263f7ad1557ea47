/*
 * Click listener for ForgotPswEnterEmailActivity that closes the given NoticeDialog when its view
 * is tapped.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class ForgotPswDismissListener implements View.OnClickListener
{
	final ForgotPswEnterEmailActivity activity;
	final NoticeDialog dialog;
	
	ForgotPswDismissListener(ForgotPswEnterEmailActivity activity, NoticeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
