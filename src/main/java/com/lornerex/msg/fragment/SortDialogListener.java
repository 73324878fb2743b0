/*
 * Two-choice dialog listener: both choices open the compose dialog with empty text, then switch
 * the list to type 13 (first) or 16 (second) and reload it. Other indexes do nothing.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

// ----- Dialog Listeners
class SortDialogListener implements DialogInterface.OnClickListener{
    final PostListFragment fragment;

    SortDialogListener(PostListFragment fl){
        fragment = fl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which){
            case 0:
                PostListFragment.showComposeDialog(fragment, "");
                fragment.msgType = 13;
                fragment.refreshPosts();
                break;
            case 1:
                PostListFragment.showComposeDialog(fragment, "");
                fragment.msgType = 16;
                fragment.refreshPosts();
                break;
        }
    }
}
