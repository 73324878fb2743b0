package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Reports the tap as onItemClick(getAdapterPosition(), "1"). It does nothing without an adapter.
 */
class CategoryClickListener implements View.OnClickListener {

    final CategoryViewHolder holder;

    CategoryClickListener(CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter != null) {
            holder.adapter.onItemClick(holder.getAdapterPosition(), String.valueOf(1));
        }
    }
}
