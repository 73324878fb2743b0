/*
 * Both entry points share onClick. onLongClick returns true, so the long press is consumed and no
 * ordinary click follows it.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Reports action code 12 (the comment's menu) for a click on the more button or a long click on
 * the row. Nothing is reported without a listener.
 */
class CommentMoreClickListener implements View.OnClickListener, View.OnLongClickListener {
    final CommentHolder holder;

    CommentMoreClickListener(CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            // The position is read at click time; the text is empty and both numbers are 0.
            holder.listener.onItemDetailed(holder.getAdapterPosition(), 12, "", 0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        onClick(v);
        return true;
    }
}
