/*
 * Handles a tap on the Facebook like card. It clears the invite flag, takes the card out of the
 * list through the holder's MoveRemoveCallback, opens the page through the holder, and then stores
 * the liked flag.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class FacebookLikeClickListener implements View.OnClickListener {
    final FacebookLikeViewHolder owner;

    FacebookLikeClickListener(FacebookLikeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The invite flag is cleared first, so it stays cleared even when the adapter is null or a
        // later step throws.
        AppUtils.storeBoolean(owner.context, PrefKeys.inviteKey, false);
        try {

            // The page opens and the liked flag is stored only when an adapter is present.
            if (owner.adapter != null) {
                owner.adapter.removeItem(owner.getAdapterPosition());
				owner.adapter.refreshItem(owner.getAdapterPosition());
				owner.adapter.moveItem(owner.getAdapterPosition(), owner.adapter.getSize());

				owner.openFacebookPage();
				// openFacebookPage() catches its own failures, so this flag is stored even when no
				// app or browser could open the page.
				AppUtils.storeBoolean(PrefKeys.facebookLikedKey, true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
