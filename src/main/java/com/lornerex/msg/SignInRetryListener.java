/*
 * Click handler that retries sign-in by calling resolveSignInError with the argument 0.
 */
package com.lornerex.msg;

import android.view.View;

class SignInRetryListener implements View.OnClickListener {
    final SignInActivity signInActivity;

    SignInRetryListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        signInActivity.resolveSignInError(0);
    }
}
