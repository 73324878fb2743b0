package com.lornerex.msg.fragment;

/**
 * "Yes" of the edit-before-sharing question (PostListFragment.showShareDialog): the post opens in
 * ShareFragment. EditPostListener under the name the fragment creates it by.
 */
class ShareEditConfirmListener extends EditPostListener {

    ShareEditConfirmListener(PostListFragment f, int pos) {
        super(f, pos);
    }
}
