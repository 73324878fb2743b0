/*
 * Dialog cancel handler that finishes the separately passed activity, which need not be the
 * SignInActivity it also holds, when the dialog is cancelled.
 */
package com.lornerex.msg;

import android.app.Activity;
import android.content.DialogInterface;

class SignInCancelListener implements DialogInterface.OnCancelListener {

    final SignInActivity signInActivity;
    final Activity activity;

    SignInCancelListener(SignInActivity signInActivity , Activity activity) {
        this.signInActivity = signInActivity;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
