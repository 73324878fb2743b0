package com.lornerex.msg.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Rate card of MessageAdapter: opens the app's store page, stores the rated flag and removes the
 * card at the index captured at bind time.
 */
class RatingClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final int position;

    RatingClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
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
            adapter.messages.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.messages.size());
            AppUtils.sendTrackedEvent("RATING", "support_us", "rate", String.valueOf(AppUtils.getStoredInt("p_version", 316)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
