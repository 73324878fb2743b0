/*
 * Single callback for category cards; implementers receive only the clicked card's adapter
 * position.
 */
package com.lornerex.msg.adapter;

public interface OnCategoryCardClickListener {
    /**
     * position is the value of getAdapterPosition() on the clicked card's holder.
     */
    void onItemClick(int position);
}
