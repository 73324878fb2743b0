/*
 * Handles a tap on a comment's like button. When the stored ACCT_STATUS flag is true, it colours
 * the button and reports action 8 or 7 to the holder's listener, both chosen by the stored comm_
 * flag for the comment's author.
 */
package com.lornerex.msg.adapter.holder2;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.util.AppUtils;

class CommentFavoriteClickListener implements View.OnClickListener {

    final CommentHolder holder;
    final CommentModel comment;
    final PorterDuffColorFilter activeFilter;
    final PorterDuffColorFilter inactiveFilter;

    CommentFavoriteClickListener(CommentHolder holder, CommentModel comment, PorterDuffColorFilter activeFilter, PorterDuffColorFilter inactiveFilter) {
        this.holder = holder;
        this.comment = comment;
        this.activeFilter = activeFilter;
        this.inactiveFilter = inactiveFilter;
    }

    @Override
    public void onClick(View v) {
        // An exception from any step is printed and does not leave onClick.
        try {
            // With ACCT_STATUS false or absent, the tap has no effect.
            if (AppUtils.getStoredBoolean("ACCT_STATUS", false)) {
                if(AppUtils.getStoredBoolean("comm_" + comment.author, false))
                {
                }
                // The colour and the action code read the same comm_ key, so they agree: true
                // gives activeFilter and 8, false or absent gives inactiveFilter and 7.
                holder.likeButton.setColorFilter((AppUtils.getStoredBoolean("comm_" + comment.author, false)) ? activeFilter : inactiveFilter);
                if (holder.listener != null) {
                    if (AppUtils.getStoredBoolean("comm_" + comment.author, false)) {
                        holder.listener.onItemDetailed(holder.getAdapterPosition(), 8, "", 0, 0);
                    } else {
                        holder.listener.onItemDetailed(holder.getAdapterPosition(), 7, "", 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
