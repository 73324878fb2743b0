/*
 * Handles a click on a post row's author control. It acts only when an account name is stored
 * under PrefKeys.acctNameKey and the holder has a callback, and then reports the row's adapter
 * position with a code chosen by comparing that name with the post's link. In every other case the
 * click does nothing, and any exception is printed and swallowed.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class AuthorActionClickListener implements View.OnClickListener{

    final PostViewHolder adapter;
    final PostModel model;

    AuthorActionClickListener(PostViewHolder a,PostModel m)
    {
        adapter = a;
        model = m;
    }

    @Override
    public void onClick(View v) {

        try {
            String name = AppUtils.getStoredStringOrDefault(PrefKeys.acctNameKey, null);
            if(name!=null)
            {
                try {
                    if (adapter.adapter != null)
                    {
                        // The comparison is exact and case-sensitive: a stored name equal to
                        // model.link reports code 12, and any other name reports code 11.
                        if (name.equals(model.link))
                        {
                            adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 12);
                        }
                        else
                        {
                            adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 11);
                        }
                    }

                }catch (Exception ex){ex.printStackTrace();}
            }
        }catch (Exception e){e.printStackTrace();}

    }
}
