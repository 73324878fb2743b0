/*
 * Dialog button handler that signs the user out through SignInActivity, then runs PostsActivity's
 * back navigation and dismisses the dialog.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class PostsSignOutListener implements DialogInterface.OnClickListener {
    final PostsActivity postsActivity;

    PostsSignOutListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignInActivity.signOut(postsActivity);
        postsActivity.onBackPressed();
        dialog.dismiss();
    }
}
