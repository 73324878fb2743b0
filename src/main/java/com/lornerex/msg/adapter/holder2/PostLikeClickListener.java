/*
 * Handles the post header's like button. Only when the stored ACCT_STATUS flag is true does it
 * tint the button from the stored like_<id> flag and report code 8 (flag set) or code 7 (flag
 * clear) to the holder's listener. It checks no stored account name, and ACCT_STATUS false makes
 * the click do nothing.
 */
package com.lornerex.msg.adapter.holder2;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.lornerex.msg.util.AppUtils;

class PostLikeClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;
    final PorterDuffColorFilter activeFilter;
    final PorterDuffColorFilter inactiveFilter;

    PostLikeClickListener(PostHeaderViewHolder a,PorterDuffColorFilter f0,PorterDuffColorFilter f1)
    {
        holder = a;
        activeFilter = f0;
        inactiveFilter = f1;
    }

    @Override
    public void onClick(View v) {

        try {
            if (AppUtils.getStoredBoolean("ACCT_STATUS", false)) {
                if ((AppUtils.getStoredBoolean("like_" + holder.model.id, false)))
                    ;

                // The flag is only read, so the tint reflects the stored state at click time.
                holder.likeButton.setColorFilter((AppUtils.getStoredBoolean("like_" + holder.model.id, false)) ? activeFilter : inactiveFilter);


                // With no listener, the tint still changes, but nothing is reported.
                if (holder.listener != null) {
                    if ((AppUtils.getStoredBoolean("like_" + holder.model.id, false)))
                        holder.listener.onItemSwapped(holder.getAdapterPosition(), 8);
                    else
                        holder.listener.onItemSwapped(holder.getAdapterPosition(), 7);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
