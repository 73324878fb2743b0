/*
 * Click handler that asks SignInActivity to show its sign-in options.
 */
package com.lornerex.msg;

import android.view.View;

class SignInButtonListener implements View.OnClickListener {
    final SignInActivity signInActivity;

    SignInButtonListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        signInActivity.showSignInOptions();
    }
}
