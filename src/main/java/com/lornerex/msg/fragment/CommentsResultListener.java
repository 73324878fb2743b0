package com.lornerex.msg.fragment;

/**
 * Told by the comments screen that a post's comments changed (PostListFragment, actions 15 and
 * 16). PostDialogResultListener under the name the fragment creates it by.
 */
class CommentsResultListener extends PostDialogResultListener {

    CommentsResultListener(PostListFragment f) {
        super(f);
    }
}
