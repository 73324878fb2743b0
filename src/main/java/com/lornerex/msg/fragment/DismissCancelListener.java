/*
 * Dialog button handler that cancels its dialog, so any cancel listener on the dialog runs as it
 * closes.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    DismissCancelListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
