package com.lornerex.msg.fragment;

/**
 * "No" of the delete-own-post dialog (PostListFragment.confirmDeletePost). CloseClickListener
 * under the name the fragment creates it by.
 */
class DeletePostCancelListener extends CloseClickListener {

    DeletePostCancelListener(PostListFragment f) {
        super(f);
    }
}
