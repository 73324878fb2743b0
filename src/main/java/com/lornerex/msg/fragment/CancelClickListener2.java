/*
 * Negative button of the sign-out dialog: it only closes the dialog, and the fragment it keeps is
 * never read here.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    CancelClickListener2(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
