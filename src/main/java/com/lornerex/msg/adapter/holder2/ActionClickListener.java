/*
 * The holder's adapter and position are read when the click happens, so the listener follows the
 * holder through recycling. An exception from the callback is caught and printed rather than
 * passed on.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * A tap on the account's display name reports action code 9 (that account's posts), only when an
 * adapter is set.
 */
class ActionClickListener implements View.OnClickListener {

    final AccountViewHolder holder;

    ActionClickListener(AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (holder.adapter != null)
                holder.adapter.onItemClicked(holder.getAdapterPosition(), 9, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
