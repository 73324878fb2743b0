/*
 * Forwards a click on the post header to the holder's listener as code 15, with its adapter
 * position; nothing happens without a listener.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class PostOptionsClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;

    PostOptionsClickListener(PostHeaderViewHolder a)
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
