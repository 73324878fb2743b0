/*
 * Forwards a click on the post header to the holder's listener as code 2, with its adapter
 * position; nothing happens without a listener.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class PostShareClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;

    PostShareClickListener(PostHeaderViewHolder a)
    {
        holder = a;
    }
    
    @Override
    public void onClick(View v) {

        try {
            if (holder.listener != null)
                holder.listener.onItemSwapped(holder.getAdapterPosition(), 2);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
