/*
 * On a tap of the invite card, clears the stored inviteKey flag, asks the HomeActivity context to
 * send an invite, then removes and moves the card through the adapter and records a tracked event.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class InviteClickListener implements View.OnClickListener {
    final InviteViewHolder owner;

    InviteClickListener(InviteViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.storeBoolean(owner.context,PrefKeys.inviteKey, false);

        try{

            // The cast requires the holder's context to be a HomeActivity. Any other context
            // throws, and that is caught, so the list update below still runs.
            if (owner.context != null) {
                ((HomeActivity) owner.context).sendInvite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



            try {
                if (owner.adapter == null) {
                    return;
                }
                // An exception in any adapter call skips the remaining calls, including the
                // tracked event.
                owner.adapter.removeItem(owner.getAdapterPosition());
                owner.adapter.refreshItem(owner.getAdapterPosition());
                owner.adapter.moveItem(owner.getAdapterPosition(), owner.adapter.getSize());
                // The event label is the stored p_version, or 316 when none is stored.
                AppUtils.sendTrackedEvent("RATING", "support_us", "invite", String.valueOf(AppUtils.getStoredInt("p_version", 316)));


            } catch (Exception e) {
                e.printStackTrace();
            }


    }
}
