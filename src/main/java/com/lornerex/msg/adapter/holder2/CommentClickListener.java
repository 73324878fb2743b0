/*
 * Forwards a click on a post row to the holder's callback as code 2, with the row's adapter
 * position; a null callback makes the click do nothing.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final PostViewHolder adapter;

    CommentClickListener(PostViewHolder a)
    {
        adapter = a;
    }

    @Override
    public void onClick(View v) {

        try {
            if (adapter.adapter != null)
                adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 2);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
