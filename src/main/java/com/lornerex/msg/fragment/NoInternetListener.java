package com.lornerex.msg.fragment;

/**
 * Built with the no-internet snackbar (PostListFragment.onItemClicked). EmptyViewClickListener
 * under the name the fragment creates it by.
 */
class NoInternetListener extends EmptyViewClickListener {

    NoInternetListener(PostListFragment f) {
        super(f);
    }
}
