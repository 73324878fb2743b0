package com.lornerex.msg.fragment;

/**
 * The action list of someone else's post (PostListFragment.showPostActionMenu): save or unsave,
 * report, ban the author, delete. PostActionListener under the name the fragment creates it by.
 */
class PostActionMenuListener extends PostActionListener {

    PostActionMenuListener(PostListFragment f, int pos) {
        super(f, pos);
    }
}
