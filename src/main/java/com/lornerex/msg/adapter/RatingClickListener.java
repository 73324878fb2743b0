/*
 * On a tap it first tries to open the store page. Then, in a separate try block, it records the
 * rated flag, removes the card's row from adapter.messages, notifies the RecyclerView and sends a
 * tracking event. The two blocks are independent, so the card is removed even when the store
 * cannot be opened.
 */
package com.lornerex.msg.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Rate card of MessageAdapter: opens the app's store page, stores the rated flag and removes the
 * card at the holder's index at click time.
 */
class RatingClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final RecyclerView.ViewHolder holder;

    RatingClickListener(MessageAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adapter.context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppUtils.storeBoolean(PrefKeys.ratedKey, true);
            // The position is read at click time rather than stored, so rows removed earlier do
            // not shift it onto the wrong row. A holder that is no longer bound gives -1, and the
            // remove then throws inside the catch.
            int position = holder.getAdapterPosition();
            adapter.messages.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds from the removed position onward so the rows after it pick up their new
            // positions.
            adapter.notifyItemRangeChanged(position, adapter.messages.size());
            AppUtils.sendTrackedEvent("RATING", "support_us", "rate", String.valueOf(AppUtils.getStoredInt("p_version", 316)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
