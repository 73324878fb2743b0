/*
 * Runs when the recommend card's +1 button is clicked. It removes that card, stores
 * "is_recommended" as true, starts the button's intent for a result with request code 10 through
 * the adapter's context cast to Activity, and sends a tracked event. An exception at any step is
 * logged and skips the steps after it.
 */
package com.lornerex.msg.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.plus.PlusOneButton;

class RecommendResultCallback implements PlusOneButton.OnPlusOneClickListener {


    final MessageAdapter adapter;
    final RecyclerView.ViewHolder holder;

    RecommendResultCallback(MessageAdapter messageAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        try {
            // The index is taken from the holder at click time, not from bind, so rows removed
            // earlier do not shift it onto another card.
            int position = holder.getAdapterPosition();
            adapter.messages.remove(position);
            adapter.notifyItemRemoved(position);

            AppUtils.storeBoolean(adapter.context, "is_recommended", true);

            adapter.notifyItemRangeChanged(position, adapter.messages.size());

            ((Activity) adapter.context).startActivityForResult(intent, 10);
            AppUtils.sendTrackedEvent("RATING", "support_us", "recommend", String.valueOf(AppUtils.getStoredInt("p_version", 316)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
