package com.lornerex.msg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PostListFragment2 fragment;

    RefreshListener(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    /**
     * Implements onRefresh() from OnRefreshListener by delegating to the fragment's refreshPosts().
     */
    public void onRefresh() {
        fragment.refreshPosts();
    }
}
