/*
 * Attached to the container layout R.id.msg by NotificationViewHolder's constructor. The adapter
 * field is checked on each tap.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Forwards a tap on the container as onItemClick(getAdapterPosition(), null), only when an adapter
 * is set.
 */
class NotificationItemClickListener implements View.OnClickListener {

    final NotificationViewHolder holder;

    NotificationItemClickListener(NotificationViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        if (holder.adapter != null) {
            // The position is NO_POSITION (-1) while the row is being removed, and it is passed on
            // as is.
            holder.adapter.onItemClick(holder.getAdapterPosition(), null);
        }
    }
}
