/*
 * Handles taps on a post-type card and is attached once in the holder's constructor. The icon
 * resource it flips to comes from iconResIds at the same position it reports.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Flips the icon forward, then reports onItemClick(getAdapterPosition(), "8"). Neither happens
 * without an adapter.
 */
class PostTypeClickListener implements View.OnClickListener {

    final PostTypeViewHolder holder;

    PostTypeClickListener(PostTypeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter != null) {
            holder.flipIcon(holder.icon, holder.iconResIds[holder.getAdapterPosition()], true);
            holder.adapter.onItemClick(holder.getAdapterPosition(), String.valueOf(8));
        }
    }
}
