/*
 * Negative-button handler for the dialog from showDeleteConfirmDialog; a click dismisses it and
 * starts no task.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {

    final CommentsFragment fragment;

    CloseListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

}
