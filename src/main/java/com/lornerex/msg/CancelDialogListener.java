/*
 * Dialog button handler for HomeActivity that cancels the dialog on click, so any cancel listener
 * set on that dialog also runs.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    CancelDialogListener(HomeActivity activity) {
            this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // ยกเลิก dialog
        dialog.cancel();

    }
}
