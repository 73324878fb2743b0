/*
 * On a tab card click, tints the icon with the theme color and reports the holder's constructor
 * position with code 1; nothing happens without a listener.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabViewHolder holder;

    TabClickListener(TabViewHolder a)
    {
        holder = a;
    }

    @Override
    public void onClick(View v) {


        if (holder.listener != null) {
            holder.tintIcon();
            holder.listener.onItemMoved(holder.position,1);
        }

    }
}
