/*
 * Positive-button handler for the notifications-off dialog: it unsubscribes from the post's topic
 * through disableNotifications, then dismisses the dialog.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class NotificationsOffListener implements DialogInterface.OnClickListener {
    final CommentsFragment fragment;

    NotificationsOffListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        fragment.disableNotifications();
        paramDialogInterface.dismiss();
    }

}
