/*
 * Answers the adapter's end-of-list signal by posting a LoadMoreRunnable on the owner's list one
 * second later; page-number requests are ignored.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.adapter.OnLoadMoreListener;

class LoadMoreAdapterListener implements OnLoadMoreListener {
    final CatsListFragment owner;

    LoadMoreAdapterListener(CatsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        int DELAY = 1000;
        owner.recyclerView.postDelayed(new LoadMoreRunnable(this), DELAY);
    }

    @Override
    public void onLoadMoreAt(int pageToLoad) {

    }
}
