/*
 * Shows a cached custom template ad in a list row. bind() takes an ad from the hosting
 * HomeActivity the first time and hides the container when none is available. Otherwise it shows
 * the container, tints the card and records an impression.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

/**
 * Row holder for one of the cached app ads (HomeActivity.nextGoogleAd). The row is hidden when
 * none is cached.
 */
public class NativeAdHolder extends RecyclerView.ViewHolder {
    Context context = null;
    LinearLayout container = null;
    CardView adCard = null;
    /**
     * Once set, the ad is kept across binds, so a recycled holder keeps its ad and takes no new
     * one from the cache.
     */
    NativeCustomTemplateAd nativeAd = null;

    public NativeAdHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        container = (LinearLayout) itemView.findViewById(R.id.card_container);
        adCard = (CardView) itemView.findViewById(R.id.ad_panel);
    }

    public void bind() {
        if (nativeAd == null) {
            try {
                // The cast requires the context to be a HomeActivity. Any other context throws,
                // the catch leaves nativeAd null, and the row is hidden.
                nativeAd = ((HomeActivity) context).nextGoogleAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (nativeAd == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        try {
            adCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every bind with a non-null ad, so rebinding the same holder records another
        // impression.
        nativeAd.recordImpression();
    }
}
