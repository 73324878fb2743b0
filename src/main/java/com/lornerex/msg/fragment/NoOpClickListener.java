package com.lornerex.msg.fragment;

import android.content.DialogInterface;

/**
 * Click handler with no action.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    NoOpClickListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
