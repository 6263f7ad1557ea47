/*
 * Click listener for a NoticeDialog on the new-password page; it just closes that dialog and
 * changes nothing else.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class ForgotPswNewPswDismissListener implements View.OnClickListener{
	
	final ForgotPswEnterNewPswActivity activity;
	final NoticeDialog dialog;
	
	ForgotPswNewPswDismissListener(ForgotPswEnterNewPswActivity activity, NoticeDialog dialog ){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
