package com.lornerex.msg.fragment;

/**
 * "No" of the edit-before-sharing question (PostListFragment.showShareDialog): the post is shared
 * as it is. PostOptionListener under the name the fragment creates it by.
 */
class ShareEditCancelListener extends PostOptionListener {

    ShareEditCancelListener(PostListFragment f, int pos, String name) {
        super(f, pos, name);
    }
}
