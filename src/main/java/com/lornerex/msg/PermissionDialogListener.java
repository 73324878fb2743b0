/*
 * Dialog button handler for SplashActivity that closes the dialog and asks the system for external
 * storage read and write permissions.
 */
package com.lornerex.msg;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    PermissionDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

            int requestCode = 16;

            // The answer comes back to the activity's onRequestPermissionsResult with request code
            // 16, so that handler has to check the same code. Errors are only printed.
            ActivityCompat.requestPermissions(
                    this.activity,
                    permissions,
                    requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
