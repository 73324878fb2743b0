/*
 * Dialog button handler that closes the dialog whichever button was pressed, since paramInt is
 * never checked.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

/**
 * It only dismisses the dialog, and the fragment it holds is not used.
 */
class CommentsDismissListener implements DialogInterface.OnClickListener {
    final CommentsFragment fragment;

    CommentsDismissListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

}
