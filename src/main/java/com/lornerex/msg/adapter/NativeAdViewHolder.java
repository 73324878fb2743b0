/*
 * AdMob row holder. On the first loadAd it creates a banner-size AdView with the ad unit stored
 * under nativeSmallDayAdsKey, adds it to the card, and requests an ad.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * MessageAdapter's AdMob ad row (layout ads), loaded with the stored small day unit.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final Context context;
    CardView adCard;
    AdView adView;

    public NativeAdViewHolder(MessageAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        adCard = (CardView) view.findViewById(R.id.ad_panel);
    }

    public void loadAd(int position) {
        // The AdView is made once per holder, so a recycled row keeps its ad instead of requesting
        // a new one on every bind.
        if (adView == null) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            // The unit id has to be set before loadAd, and AdView accepts it only once, which is
            // another reason for the null check above.
            adView.setAdUnitId(AppUtils.getStoredStringOrDefault(PrefKeys.nativeSmallDayAdsKey, ""));
            adCard.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
