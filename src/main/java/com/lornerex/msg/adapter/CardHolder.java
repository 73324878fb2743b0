/*
 * Holds one category card: the constructor finds the card view, then looks for the check box
 * inside that card, so the layout must nest the box within it.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.lornerex.msg.R;

public class CardHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public CheckBox checkBox;

    public CardHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.cv);
        checkBox = (CheckBox) cardView.findViewById(R.id.checkBox);
    }
}
