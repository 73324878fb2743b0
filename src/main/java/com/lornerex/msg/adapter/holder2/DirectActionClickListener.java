/*
 * Reports a click on an account row through onItemClicked, with code 12 and an empty string. It
 * does so only when an account name is stored under PrefKeys.acctNameKey and the holder's callback
 * is set; exceptions are printed and swallowed.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class DirectActionClickListener implements View.OnClickListener {

    final AccountViewHolder adapter;

    DirectActionClickListener(AccountViewHolder a)
    {
        adapter = a;
    }


    @Override
    public void onClick(View v) {

        try {
            String name = AppUtils.getStoredStringOrDefault(PrefKeys.acctNameKey, null);
            if (name != null) {
                try {
                    if (adapter.adapter != null)adapter.adapter.onItemClicked(adapter.getAdapterPosition(), 12,"");


                }catch (Exception ex){ex.printStackTrace();}
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
