/*
 * Confirms leaving the app from HomeActivity: it closes the dialog, raises a stored exit counter,
 * then finishes the activity.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    ExitConfirmDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            // นับจำนวนครั้งที่ออกจากแอป สูงสุด 5
            if (AppUtils.getStoredInt(this.activity, PrefKeys.EXIT_COUNT, 0) < 5) {
                // The counter stops at 5, so a stored 4 becomes 5 and a stored 5 is left as is.
                // Any read or store error is only printed, and finish still runs.
                AppUtils.storeIntAsync(PrefKeys.EXIT_COUNT, AppUtils.getStoredInt(this.activity, PrefKeys.EXIT_COUNT, 0) + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.finish();
    }
}
