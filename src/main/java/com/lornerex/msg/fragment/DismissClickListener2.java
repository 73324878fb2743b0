/*
 * Dialog button listener that closes the dialog for any button pressed; the owner fragment is only
 * stored.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener{
    final PostListFragment2 owner;

    DismissClickListener2(PostListFragment2 o){
        this.owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
