/*
 * Row holder that asks the hosting HomeActivity for its next cached custom-template ad. With an ad
 * it shows the row and records an impression, and with none it hides the row.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;

/**
 * MessageAdapter's row for one of the cached app ads (HomeActivity.nextGoogleAd).
 */
public class GoogleAdViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final Context context;
    View container;

    public GoogleAdViewHolder(MessageAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        container = view.findViewById(R.id.card_container);
    }

    /**
     * Returns false, with the row hidden, when no ad is cached.
     */
    public boolean loadAd(int position) {
        NativeCustomTemplateAd nativeAd = null;
        try {
            // The cast fails when the context is not a HomeActivity. That failure is logged and
            // treated as no ad.
            nativeAd = ((HomeActivity) context).nextGoogleAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nativeAd == null) {
            container.setVisibility(View.GONE);
            return false;
        }
        container.setVisibility(View.VISIBLE);
        // The impression is recorded only on the path where the row is made visible with an ad.
        nativeAd.recordImpression();
        return true;
    }
}
