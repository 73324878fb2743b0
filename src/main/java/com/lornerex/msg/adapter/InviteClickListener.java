/*
 * Handles a tap on the invite card: asks the hosting HomeActivity to send an invite, then removes
 * the card from the adapter's list and sends a tracked event. The two steps have separate try
 * blocks, so a failed invite still removes the card.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.util.AppUtils;

class InviteClickListener implements View.OnClickListener {


    final MessageAdapter adapter;
    final RecyclerView.ViewHolder holder;


    InviteClickListener(MessageAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        try {
            ((HomeActivity) adapter.context).sendInvite();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //hide invite view
        try {
            // The index is read from the holder at click time, so rows removed earlier do not
            // shift it onto another entry; a detached holder's -1 makes remove throw, which is
            // logged and skips the event.
            int position = holder.getAdapterPosition();
            adapter.messages.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.messages.size());

            AppUtils.sendTrackedEvent("RATING", "support_us", "invite", String.valueOf(AppUtils.getStoredInt("p_version", 316)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
