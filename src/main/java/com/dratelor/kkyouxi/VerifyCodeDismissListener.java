/*
 * Click listener for a NoticeDialog on the verify-code page; it closes the dialog and does nothing
 * more.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class VerifyCodeDismissListener implements View.OnClickListener {

	final ForgotPswEnterVerifyCodeActivity activity;
	final NoticeDialog dialog;

	VerifyCodeDismissListener(ForgotPswEnterVerifyCodeActivity activity,
			NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
