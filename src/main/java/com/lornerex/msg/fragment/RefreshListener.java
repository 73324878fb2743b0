package com.lornerex.msg.fragment;

import android.support.v4.widget.bz;

class RefreshListener implements bz {
    final PostListFragment2 fragment;

    RefreshListener(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    /**
     * Implements a() from bz by delegating to the fragment's refreshPosts().
     */
    public void a() {
        fragment.refreshPosts();
    }
}
