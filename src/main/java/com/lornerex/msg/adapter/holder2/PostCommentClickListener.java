/*
 * Forwards a click on the post header to the holder's listener as code 15, with its adapter
 * position; a null listener does nothing, and exceptions are printed.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class PostCommentClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;

    PostCommentClickListener(PostHeaderViewHolder a)
    {
        holder = a;
    }

    @Override
    public void onClick(View v) {

        try {
            if (holder.listener != null)
                holder.listener.onItemSwapped(holder.getAdapterPosition(), 15);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
