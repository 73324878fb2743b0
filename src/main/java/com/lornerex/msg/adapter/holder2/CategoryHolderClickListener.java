/*
 * Holds the holder rather than a position, so the position is read when the tap happens and
 * matches the row shown at that moment.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Reports a tap on a category card as onItemMoved(1, getAdapterPosition()). It does nothing without a listener.
 */
class CategoryHolderClickListener implements View.OnClickListener {

    final CategoryHolder holder;

    CategoryHolderClickListener(CategoryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemMoved(1, holder.getAdapterPosition());
        }
    }
}
