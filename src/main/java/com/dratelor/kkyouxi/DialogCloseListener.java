/*
 * Click listener for a NoticeDialog button in the login/register activity: a click dismisses the
 * dialog given at construction, and the stored activity is never used.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class DialogCloseListener implements View.OnClickListener {
    final LoginRegisterActivity activity;
    final NoticeDialog dialog;

    DialogCloseListener(LoginRegisterActivity father, NoticeDialog noticeDialog) {
        this.activity = father;
        this.dialog = noticeDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
