/*
 * Handles the confirm button of the maintenance dialog raised by one HttpResponseHandler.
 */
package com.dratelor.kkyouxi.utils;

import android.content.DialogInterface;

class MaintenanceDialogListener implements DialogInterface.OnClickListener {
    final HttpResponseHandler owner;

    MaintenanceDialogListener(HttpResponseHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only this button clears the shown flag. A dialog closed any other way leaves the flag
        // set, and later maintenance replies then show no dialog.
        owner.resetMaintenanceFlag();
        dialogInterface.dismiss();
    }
}
