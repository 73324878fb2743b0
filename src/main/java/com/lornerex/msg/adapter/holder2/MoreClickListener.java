/*
 * Forwards a click on a post row to the holder's callback as code 16, with the row's adapter
 * position; nothing happens when no callback is set.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final PostViewHolder adapter;

    MoreClickListener(PostViewHolder a)
    {
        adapter = a;
    }

    @Override
    public void onClick(View v) {

        try {
            if (adapter.adapter != null)
                adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 16);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
