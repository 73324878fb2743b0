/*
 * Keeps the adapter and the row's holder so that a click reads the row's position when it happens,
 * not when the card was bound.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Share button of MessageAdapter's card: reports the row to itemListener with action 2. When no
 * listener is set, the click does nothing.
 */
class CardShareClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageCardViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;

    CardShareClickListener(MessageAdapter adapter, MessageCardViewHolder holder, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            adapter.itemListener.onItemMoved(viewHolder.getAdapterPosition(), 2);
        }
    }
}
