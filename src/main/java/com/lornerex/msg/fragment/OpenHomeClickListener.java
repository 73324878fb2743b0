/*
 * Dialog button that calls openHome on the hosting HomeActivity; the null check skips this once
 * the fragment is detached, and the cast assumes the host is a HomeActivity.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.HomeActivity;

class OpenHomeClickListener implements DialogInterface.OnClickListener {
    final PostListFragment2 fragment;

    OpenHomeClickListener(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            ((HomeActivity) fragment.getActivity()).openHome();
        }
    }
}
