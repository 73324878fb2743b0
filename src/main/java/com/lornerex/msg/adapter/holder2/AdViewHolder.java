package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.fh;
import android.view.View;
import android.widget.LinearLayout;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

import java.util.Hashtable;

/**
 * Row holder for a native ad. Its container is hidden when no ad can be had.
 */
public class AdViewHolder extends fh {
    LinearLayout container = null;
    CardView adCard = null;
    View itemView;
    Context context = null;
    com.facebook.ads.u nativeAd = null;
    View adView = null;
    int[] gradientColors = {0xFFFF0000, 0xFFFFFFFF, 0xFFFFFF00}; //for fb ads
    /**
     * Keyed by f(), so binding again for the same key reuses the cached ad instead of taking a new
     * one.
     */
    public Hashtable<Integer, View> viewCache = new Hashtable<>();
    public Hashtable<Integer, com.facebook.ads.u> adCache = new Hashtable<>();


    public AdViewHolder(View itemView, Context context) {

        super(itemView);
        this.itemView = itemView;
        this.context = context;
        container = (LinearLayout) this.itemView.findViewById(R.id.card_container);
        adCard = (CardView) this.itemView.findViewById(R.id.ad_panel);

    }



    public void bindAd() {
        // Request an ad
        nativeAd = adCache.get(f());
        if (nativeAd == null) {
            // PostsActivity's supply is tried first, then HomeActivity's. If both give null, the
            // container is hidden and binding stops without caching.
            nativeAd = PostsActivity.nextNativeAd();
            if(nativeAd == null) {
                    nativeAd = HomeActivity.nextNativeAd();
                }


            if (nativeAd == null) {
                container.setVisibility(View.GONE);
                return;
            }
            else
            {
                adCache.put(f(),nativeAd);
            }

        }

        if (this.nativeAd == null) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            com.facebook.ads.aj adSize = com.facebook.ads.aj.HEIGHT_400;

            try {
                adCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get a Native Ad view for rendering
            com.facebook.ads.ak config = new com.facebook.ads.ak()
                    .a(context.getResources().getColor(R.color.trans))
                    .c(AppUtils.getThemeColor(R.attr.catTextColor))
                    .b(AppUtils.getThemeColor(R.attr.messageTextColor))
                    .e(AppUtils.getThemeColor(R.attr.colorAccent))
                    .f(AppUtils.getThemeColor(R.attr.colorAccent))
                    .d(context.getResources().getColor(R.color.trans));
            // A new ad view is built on every bind. The card's old views are removed before it is
            // added, so the card holds one ad view.
            adView = com.facebook.ads.ai.a(context, nativeAd, adSize, config);
            AppUtils.logInt("Ad Bind",f());

            // Add the Ad view into the ad container.
            adCard.removeAllViews();
            adCard.addView(adView,0);

        }

    }
}
