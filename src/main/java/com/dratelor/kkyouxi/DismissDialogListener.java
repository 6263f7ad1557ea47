/*
 * Closes the dialog whenever any of its buttons is pressed, regardless of which one was chosen.
 */
package com.dratelor.kkyouxi;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final MineActivity activity;

}
