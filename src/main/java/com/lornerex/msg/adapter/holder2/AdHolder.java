/*
 * Each holder builds its own AdView in the constructor, picks its size and unit from stored
 * settings and the theme, and starts loading at once; AdHolderListener later shows or hides the
 * container. The owning adapter calls applyCardColor on bind, and resume and pause as the row
 * attaches and detaches, so the ad's work follows whether the row is on screen.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;

/**
 * Row holder for an AdMob ad inside a list. The unit id is the stored native unit of the current
 * theme (day or night), large when admob_native_type is above 1. The row stays hidden until an ad
 * arrives; every failure counts one native_ads_tries.
 */
public class AdHolder extends RecyclerView.ViewHolder {
    Context context = null;
    LinearLayout container = null;
    CardView adCard = null;
    AdView adView = null;

    public AdHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        container = (LinearLayout) itemView.findViewById(R.id.card_container);
        adCard = (CardView) itemView.findViewById(R.id.ad_panel);
        // Hidden from the start so that an empty card is not shown before an ad arrives, or if
        // none does.
        container.setVisibility(View.GONE);

        boolean night = ThemeManager.getThemeResId() == R.style.Theme_Night;
        boolean large = AppUtils.getStoredInt(PrefKeys.admobNativeTypeKey, 1) > 1;
        // Example: a stored admob_native_type of 2 with the night theme selects
        // nativeLargeNightAdsKey and MEDIUM_RECTANGLE; a value of 1, or none stored, gives the
        // small day or night key and BANNER.
        String unitKey = large ? (night ? PrefKeys.nativeLargeNightAdsKey : PrefKeys.nativeLargeDayAdsKey)
                : (night ? PrefKeys.nativeSmallNightAdsKey : PrefKeys.nativeSmallDayAdsKey);

        adView = new AdView(context);
        adView.setAdSize(large ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.setAdUnitId(AppUtils.getStoredStringOrDefault(unitKey, ""));
        adView.setAdListener(new AdHolderListener(this));
        adCard.addView(adView);
        // Only one request is made per holder, at construction; rebinding a recycled holder shows
        // the same ad and loads no new one.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void applyCardColor() {
        try {
            // If getThemeColor throws, the catch keeps the bind going and the card keeps its
            // previous colour.
            adCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        // Forwarded to the AdView; PostAdapter calls it when the row attaches.
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }
}
