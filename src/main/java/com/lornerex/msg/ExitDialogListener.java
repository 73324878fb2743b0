/*
 * Dialog button handler for SplashActivity that dismisses the dialog and then finishes the splash
 * activity, leaving the app from that screen.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.finish();
    }
}
