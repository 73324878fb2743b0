/*
 * Negative-button handler for showConfirmDialog; a click just dismisses the dialog without sending
 * any action.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final CommentsFragment fragment;

    CancelListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

}
