/*
 * Negative button of the theme-change dialog in SettingsFragment: it only closes the dialog and
 * does not restart the app.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissThemeListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    DismissThemeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
