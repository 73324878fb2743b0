/*
 * Handles the negative answer of the share dialog: it shares the title of the message at the
 * position captured when the dialog was built, without editing, then closes the dialog.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class ShareClickListener implements DialogInterface.OnClickListener {
    private final MessagePagerFragment fragment;
    private final int position;

    ShareClickListener(MessagePagerFragment messagePagerFragment, int position) {
        this.fragment = messagePagerFragment;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {

        fragment.shareText(fragment.adapter.messages.get(position).title);

        dialog.dismiss();
    }
}
