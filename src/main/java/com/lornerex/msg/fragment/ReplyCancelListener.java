package com.lornerex.msg.fragment;

/**
 * "Cancel" of the contact dialog (PostListFragment.showComposeDialog). DismissListener under the
 * name the fragment creates it by.
 */
class ReplyCancelListener extends DismissListener {

    ReplyCancelListener(PostListFragment f) {
        super(f);
    }
}
