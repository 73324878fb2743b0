/*
 * Only looks up and keeps the rate_us card of the inflated row, with the adapter and context for
 * whoever binds it; no listeners or text are set here.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornerex.msg.R;

/**
 * MessageAdapter's rate and invite card; MessageAdapter binds its text and click.
 */
public class RateUsViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final Context context;
    public CardView rateCard;

    public RateUsViewHolder(MessageAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        // findViewById returns null if the layout has no rate_us view.
        rateCard = (CardView) view.findViewById(R.id.rate_us);
    }
}
