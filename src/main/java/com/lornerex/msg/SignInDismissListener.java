/*
 * Dialog button handler for SignInActivity that dismisses the clicked dialog, whichever button was
 * pressed.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class SignInDismissListener implements DialogInterface.OnClickListener {
    final SignInActivity signInActivity;

    SignInDismissListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
