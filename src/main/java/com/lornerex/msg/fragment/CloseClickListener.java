/*
 * Dialog button handler that only dismisses its dialog, without the cancel callback that cancel()
 * would trigger.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    CloseClickListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
