/*
 * PostCatAdapter and PostTypeAdapter implement this and pass each call on to their own listener.
 */
package com.lornerex.msg.adapter;

/**
 * Told by a row that it was tapped, with a tag that says what kind of row it is.
 */
public interface OnItemClickListener {
    void onItemClick(int position, String tag);
}
