/*
 * Handles a post row's like button. With a stored account name and a true ACCT_STATUS flag, it
 * tints the button from the stored like_<id> flag and reports code 8 when that flag is set or code
 * 7 when it is clear. With a name but ACCT_STATUS false nothing happens, and with no stored name
 * it reports code 7 directly.
 */
package com.lornerex.msg.adapter.holder2;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class LikeClickListener implements View.OnClickListener {

    final PostViewHolder adapter;
    final PostModel model;
    final PorterDuffColorFilter activeFilter;
    final PorterDuffColorFilter inactiveFilter;

    LikeClickListener(PostViewHolder a,PostModel m,PorterDuffColorFilter f0,PorterDuffColorFilter f1)
    {
        adapter = a;
        model = m;
        activeFilter = f0;
        inactiveFilter = f1;
    }

    @Override
    public void onClick(View v) {

        try {
            String name = AppUtils.getStoredStringOrDefault(PrefKeys.acctNameKey, null);
            if (name != null) {
                if (AppUtils.getStoredBoolean("ACCT_STATUS", false)) {
                    if ((AppUtils.getStoredBoolean("like_" + model.id, false)))
                        ;

                    // The stored flag is only read here, never written, so the tint shows the like
                    // state at click time; for example, like_42 set to true picks activeFilter.
                    adapter.likeButton.setColorFilter((AppUtils.getStoredBoolean("like_" + model.id, false)) ? activeFilter : inactiveFilter);


                    if (adapter.adapter != null)
                    {
                        if ((AppUtils.getStoredBoolean("like_" + model.id, false)))
                            adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 8);
                        else
                            adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 7);
                    }

                }

            } else {
                // A signed-out click reports code 7 whatever the stored like flag or ACCT_STATUS
                // holds; adapter.adapter is not null-checked on this path.
                adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 7);
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
