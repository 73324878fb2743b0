/*
 * Dialog click handler that keeps the post list fragment but never reads it, so a click changes
 * nothing in the app.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

/**
 * Click handler with no action.
 */
class BanCancelListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    BanCancelListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
