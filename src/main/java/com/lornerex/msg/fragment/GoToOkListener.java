/*
 * Confirms the Go To dialog: it closes the dialog and smoothly scrolls the pager to
 * fragment.position, which GoToValueListener has already set.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class GoToOkListener implements DialogInterface.OnClickListener {
    private final MessagePagerFragment fragment;

    GoToOkListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    public void onClick(DialogInterface dialog, int id) {

        dialog.dismiss();
        fragment.pager.setCurrentItem(fragment.position, true);
    }
}
