/*
 * Click handler that starts sign-in only when SignInActivity.canSignIn approves, passing the
 * activity itself as the context.
 */
package com.lornerex.msg;

import android.view.View;

class SignInCheckListener implements View.OnClickListener {
    final SignInActivity signInActivity;

    SignInCheckListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        if (signInActivity.canSignIn(signInActivity)) {
            signInActivity.startSignIn();
        }
    }
}
