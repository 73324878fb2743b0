/*
 * Holder that looks up every view of a message card once, when the row is created, so that binding
 * and the card's click listeners can reach the views through public fields.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.msg.R;

/**
 * MessageAdapter's message card (layout message_list_item2). A row without these views, such as
 * the banner, leaves the fields null.
 */
public class MessageCardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView title;
    public TextView category;
    public ImageView favButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView shareWhatsButton;
    public ImageView newBadge;

    public MessageCardViewHolder(View view) {
        super(view);
        // findViewById returns null for an id that is not in the inflated layout. Code using this
        // holder for other layouts must check each field before touching it.
        cardView = (CardView) view.findViewById(R.id.cv);
        title = (TextView) view.findViewById(R.id.label);
        category = (TextView) view.findViewById(R.id.msg_cat);
        favButton = (ImageView) view.findViewById(R.id.set_fav);
        copyButton = (ImageView) view.findViewById(R.id.btn_copy);
        shareButton = (ImageView) view.findViewById(R.id.btn_share);
        shareWhatsButton = (ImageView) view.findViewById(R.id.btn_share_whats);
        newBadge = (ImageView) view.findViewById(R.id.is_new);
    }
}
