/*
 * Only looks up and keeps the recommend card and its +1 button from the inflated row, with the
 * adapter and context for the code that binds it; no text, listeners or state are set here.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;
import com.lornerex.msg.R;

/**
 * MessageAdapter's recommend card with its +1 button; MessageAdapter binds it.
 */
public class PlusOneViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final Context context;
    public CardView rateCard;
    public PlusOneButton plusOneButton;

    /**
     * The lookups expect rate_us and plus_one_button in the layout; findViewById returns null for
     * an id that is missing, so a field can be null.
     */
    public PlusOneViewHolder(MessageAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        rateCard = (CardView) view.findViewById(R.id.rate_us);
        plusOneButton = (PlusOneButton) view.findViewById(R.id.plus_one_button);
    }
}
