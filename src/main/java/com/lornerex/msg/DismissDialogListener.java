/*
 * Dialog button handler for HomeActivity that only dismisses the dialog, without the cancel
 * callback that cancel() would trigger.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    DismissDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
