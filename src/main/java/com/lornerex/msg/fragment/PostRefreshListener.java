/*
 * Pull-to-refresh handler that asks the post list to reload through refreshPosts each time the
 * user swipes down.
 */
package com.lornerex.msg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PostListFragment fragment;

    PostRefreshListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.refreshPosts();
    }

}
