/*
 * Forwards a tap on a comment's share control to the holder's listener as action 9 with the
 * comment's postId, and ignores the tap when no listener is set.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.data.CommentModel;

class CommentShareClickListener implements View.OnClickListener {
    final CommentHolder holder;
    final CommentModel comment;

    CommentShareClickListener(CommentHolder holder, CommentModel comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemDetailed(holder.getAdapterPosition(), 9, comment.postId, 0, 0);
        }
    }
}
