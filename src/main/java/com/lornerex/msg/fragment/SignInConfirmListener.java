/*
 * Confirms sign-out: it closes the dialog, stores null under the account-name key and starts
 * SignInActivity for a result with request code 5, the code any result handling in the fragment
 * has to check for.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SignInActivity;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class SignInConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    SignInConfirmListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.storeString(PrefKeys.acctNameKey, null);
        this.settingsFragment.startActivityForResult(new Intent(this.settingsFragment.getActivity(), SignInActivity.class), 5);
    }
}
