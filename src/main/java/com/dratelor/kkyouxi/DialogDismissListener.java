/*
 * Click listener for the OK button of each field-error dialog that RegisterResponseHandler shows;
 * a click dismisses only its own dialog, and the stored handler is never used.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class DialogDismissListener implements View.OnClickListener {
    final RegisterResponseHandler parentHandler;
    final NoticeDialog dialog;

    DialogDismissListener(RegisterResponseHandler father, NoticeDialog noticeDialog) {
        this.parentHandler = father;
        this.dialog = noticeDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
