/*
 * Ad row holder. Each loadAd takes the next native ad HomeActivity has cached, shows or hides the
 * whole row, renders the ad with the theme's text colours, and places the ad in the card.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

/**
 * MessageAdapter's Facebook native ad row (layout ads2), filled from HomeActivity's cached ads.
 */
public class FacebookAdViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final Context context;
    LinearLayout container;
    CardView adCard;

    public FacebookAdViewHolder(MessageAdapter adapter, LinearLayout view, Context context) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        container = view;
        adCard = (CardView) view.findViewById(R.id.ad_panel);
    }

    /**
     * Returns false, with the row hidden, when no ad is cached.
     */
    public boolean loadAd(int position) {
        // nextFbAd is static on HomeActivity, so this holder needs no activity reference to reach
        // the cache.
        com.facebook.ads.NativeAd nativeAd = HomeActivity.nextFbAd();
        if (nativeAd == null) {
            // GONE rather than INVISIBLE, so the empty row takes up no space in the list.
            container.setVisibility(View.GONE);
            return false;
        }
        container.setVisibility(View.VISIBLE);
        // Colours are read from the current theme's attributes, so the ad's title and description
        // match the message and category text around them.
        com.facebook.ads.NativeAdViewAttributes config = new com.facebook.ads.NativeAdViewAttributes()
                .setTitleTextColor(AppUtils.getThemeColor(R.attr.messageTextColor))
                .setDescriptionTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        View adView = com.facebook.ads.NativeAdView.render(context, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_400, config);
        // Removing the old views first keeps a recycled row from showing two ads, and index 0
        // places the new ad first in the card.
        adCard.removeAllViews();
        adCard.addView(adView, 0);
        return true;
    }
}
