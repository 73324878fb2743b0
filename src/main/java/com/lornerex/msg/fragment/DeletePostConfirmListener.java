package com.lornerex.msg.fragment;

/**
 * "Yes" of the delete-own-post dialog (PostListFragment.confirmDeletePost): the post is hidden
 * with editPost action 4. HidePostListener under the name the fragment creates it by.
 */
class DeletePostConfirmListener extends HidePostListener {

    DeletePostConfirmListener(PostListFragment f, int pos) {
        super(f, pos);
    }
}
