/*
 * Handles a tap on the rate card. When the holder's MoveRemoveCallback is set, the card leaves the
 * list, the app's store page opens, the rated flag is stored and a tracking event is sent. Without
 * it, the tap does nothing.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Rate card tap: the card leaves the list, the store page of the app opens and the rated flag is
 * stored, as FacebookLikeClickListener does for the Facebook card.
 */
class RateUsClickListener implements View.OnClickListener {
    final RateUsViewHolder owner;

    RateUsClickListener(RateUsViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            if (owner.listener != null) {
                owner.listener.removeItem(owner.getAdapterPosition());
                owner.listener.refreshItem(owner.getAdapterPosition());
                owner.listener.moveItem(owner.getAdapterPosition(), owner.listener.getSize());

                // The market attempt's failure is caught inside openStorePage(), but the web
                // fallback's start is not. If that also fails, the exception reaches this catch,
                // and the flag and event are skipped.
                openStorePage();
                AppUtils.storeBoolean(PrefKeys.ratedKey, true);
                AppUtils.sendTrackedEvent("RATING", "support_us", "rate", String.valueOf(AppUtils.getStoredInt("p_version", 316)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openStorePage() {
        String packageName = owner.context.getPackageName();
        // The market: URI targets an installed store app. If no activity handles it, startActivity
        // throws ActivityNotFoundException, and the same intent is retried with the https page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is needed when starting an activity from a context that is not an Activity, and
        // it stays set for the fallback.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            owner.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            owner.context.startActivity(intent);
        }
    }
}
