/*
 * Shows a Facebook Audience Network native ad inside a list row. bindAd first looks in adCache
 * under the row's adapter position. On a miss it takes an ad from PostsActivity.nextFbAd(), or
 * from HomeActivity.nextFbAd() when that returns null, and caches it. The ad is rendered with
 * NativeAdView in the current theme colours and placed in adCard. adCache belongs to this holder
 * instance, so only a rebind of the same holder at the same position reuses an ad.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

import java.util.Hashtable;

public class AdViewHolder extends RecyclerView.ViewHolder {
    LinearLayout container = null;
    CardView adCard = null;
    View itemView;
    Context context = null;
    com.facebook.ads.NativeAd nativeAd = null;
    View adView = null;
    int[] gradientColors = {0xFFFF0000, 0xFFFFFFFF, 0xFFFFFF00}; //for fb ads
    /**
     * Keyed by getAdapterPosition(), so binding again for the same key reuses the cached ad instead of taking a new
     * one.
     */
    public Hashtable<Integer, View> viewCache = new Hashtable<>();
    public Hashtable<Integer, com.facebook.ads.NativeAd> adCache = new Hashtable<>();


    /**
     * Both views are looked up once here, and bindAd calls methods on container and adCard without
     * null checks, so the item layout has to contain card_container and ad_panel.
     */
    public AdViewHolder(View itemView, Context context) {

        super(itemView);
        this.itemView = itemView;
        this.context = context;
        container = (LinearLayout) this.itemView.findViewById(R.id.card_container);
        adCard = (CardView) this.itemView.findViewById(R.id.ad_panel);

    }



    public void bindAd() {
        // Request an ad
        nativeAd = adCache.get(getAdapterPosition());
        // A new ad is taken only on a cache miss, and HomeActivity is asked only when
        // PostsActivity yields null.
        if (nativeAd == null) {
            nativeAd = PostsActivity.nextFbAd();
            if(nativeAd == null) {
                    nativeAd = HomeActivity.nextFbAd();
                }


            if (nativeAd == null) {
                // With no ad from either source the whole row collapses with GONE and nothing is
                // cached, so the next bind asks both sources again.
                container.setVisibility(View.GONE);
                return;
            }
            else
            {
                adCache.put(getAdapterPosition(),nativeAd);
            }

        }

        if (this.nativeAd == null) {
            container.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden by
            // an earlier bind that found no ad.
            container.setVisibility(View.VISIBLE);
            com.facebook.ads.NativeAdView.Type adSize = com.facebook.ads.NativeAdView.Type.HEIGHT_400;

            try {
                adCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get a Native Ad view for rendering
            com.facebook.ads.NativeAdViewAttributes config = new com.facebook.ads.NativeAdViewAttributes()
                    .setBackgroundColor(context.getResources().getColor(R.color.trans))
                    .setDescriptionTextColor(AppUtils.getThemeColor(R.attr.catTextColor))
                    .setTitleTextColor(AppUtils.getThemeColor(R.attr.messageTextColor))
                    .setButtonTextColor(AppUtils.getThemeColor(R.attr.colorAccent))
                    .setButtonBorderColor(AppUtils.getThemeColor(R.attr.colorAccent))
                    .setButtonColor(context.getResources().getColor(R.color.trans));
            adView = com.facebook.ads.NativeAdView.render(context, nativeAd, adSize, config);
            AppUtils.logInt("Ad Bind",getAdapterPosition());

            // Add the Ad view into the ad container.
            adCard.removeAllViews();
            // The removeAllViews call just above drops any ad from an earlier bind, so the card
            // holds only this rendered ad.
            adCard.addView(adView,0);

        }

    }
}
