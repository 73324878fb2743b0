/*
 * Dialog button handler that only dismisses its dialog, with no cancel callback and no change to
 * the fragment.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    DismissListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
