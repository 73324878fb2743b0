/*
 * Positive button of the theme-change dialog: it closes the dialog, finishes the current activity
 * and starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP, so the app opens again from its
 * entry screen.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

class RestartAppClickListener3 implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    RestartAppClickListener3(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finish() only requests the end of the activity, so getActivity() still returns it for
        // the relaunch below.
        this.settingsFragment.getActivity().finish();
        Intent i = this.settingsFragment.getActivity().getPackageManager().getLaunchIntentForPackage(this.settingsFragment.getActivity().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.settingsFragment.getActivity().startActivity(i);
    }
}
