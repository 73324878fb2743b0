/*
 * Receives the +1 button's intent. When the holder has an adapter, the card is first taken out of
 * the list. In every case the recommended flag is then stored, the intent is started for a result
 * and a tracking event is sent.
 */
package com.lornerex.msg.adapter.holder2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * +1 on the recommend card: the card leaves the list, the recommended flag is stored and the +1
 * intent is started with request code 10.
 */
class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener {
    final RecommendViewHolder owner;

    PlusOneClickListener(RecommendViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        try {
            if (owner.adapter != null) {
                owner.adapter.removeItem(owner.getAdapterPosition());
                owner.adapter.refreshItem(owner.getAdapterPosition());
                owner.adapter.moveItem(owner.getAdapterPosition(), owner.adapter.getSize());
            }
            AppUtils.storeBoolean(PrefKeys.recommendedKey, true);
            ((Activity) owner.context).startActivityForResult(intent, 10);
            // p_version falls back to 316 when nothing is stored, and the value is sent as a
            // string label.
            AppUtils.sendTrackedEvent("RATING", "support_us", "recommend", String.valueOf(AppUtils.getStoredInt("p_version", 316)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
