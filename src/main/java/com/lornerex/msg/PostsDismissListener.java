/*
 * Dialog button handler for PostsActivity that dismisses the dialog it was clicked on, whichever
 * button was pressed.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class PostsDismissListener implements DialogInterface.OnClickListener {
    final PostsActivity postsActivity;

    PostsDismissListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
