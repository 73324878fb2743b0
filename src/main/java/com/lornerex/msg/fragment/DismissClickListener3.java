/*
 * Dialog button handler that only closes the dialog; the post list fragment it holds is not used.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    final PostListFragment2 fragment;

    DismissClickListener3(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    public void onClick(DialogInterface d, int arg1) {
        d.dismiss();
    }
}
