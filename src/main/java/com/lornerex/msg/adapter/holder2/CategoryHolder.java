/*
 * The constructor finds the card's views and sets its click listener once; bind then fills the
 * name, count, font and theme colours for whatever row the holder is at. The category is taken
 * from the shared list by getAdapterPosition. Clicks go through CategoryHolderClickListener to the
 * OnItemMovedListener2.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemMovedListener2;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Holder for a message category card: its name and its message count. A tap reports the row as
 * onItemMoved(1, getAdapterPosition()), 1 being the list type of one category.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnItemMovedListener2 listener = null;

    public TextView title;
    public TextView countLabel;
    public CardView card;

    List<SettingsModel> categories;

    public CategoryHolder(View itemView, List<SettingsModel> categories, Context context, OnItemMovedListener2 listener) {
        super(itemView);
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        card = (CardView) itemView.findViewById(R.id.cv);
        title = (TextView) card.findViewById(R.id.text1);
        countLabel = (TextView) card.findViewById(R.id.countTxt);
        card.setOnClickListener(new CategoryHolderClickListener(this));
    }

    public void bind() {
        // The position comes from the holder, not a parameter; NO_POSITION (-1) would make get
        // throw.
        SettingsModel category = categories.get(getAdapterPosition());
        try {
            // The font is loaded from assets on every bind; if the asset is missing, only the
            // typeface is skipped.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font2.otf");
            title.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText(category.name);
        // The category itself is kept as the card's tag.
        card.setTag(category);
        // Example: 12345 is shown as 12,345. Locale.US fixes the comma as grouping separator
        // whatever the device locale is.
        countLabel.setText(String.format(Locale.US, "%,d", category.messageCount));

        title.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        countLabel.setTextColor(AppUtils.getThemeColor(R.attr.iconColor));
        try {
            // If getThemeColor fails here, the catch leaves the card's previous background.
            card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
