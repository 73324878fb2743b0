/*
 * Cancels the dialog whose negative button it is attached to; MessagePagerFragment's Go To dialog
 * uses it for its cancel button.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final MessagePagerFragment fragment;

    CancelClickListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
