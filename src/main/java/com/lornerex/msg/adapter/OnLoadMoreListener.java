/*
 * PostAdapter calls onLoadMoreAt with the last row's position, at most once per list size.
 */
package com.lornerex.msg.adapter;

/**
 * Told by a list's loading row that older items are wanted.
 */
public interface OnLoadMoreListener {
    void onLoadMore();

    void onLoadMoreAt(int position);
}
