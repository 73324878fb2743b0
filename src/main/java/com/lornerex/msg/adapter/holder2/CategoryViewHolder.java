/*
 * Shows one category card. bind looks up the PostCatModel at the holder's adapter position, puts
 * its iconUrl text in the title and its count as a grouped number, and stores the model as the
 * card's tag. It then colors the views from the theme and replays the grow animation on the count.
 * Taps go through a CategoryClickListener that holds this holder and reads the position again at
 * tap time.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemClickListener;
import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Holder for a category card. It reads its model from the shared categories list at getAdapterPosition(), so the
 * list must still hold that index when bind runs.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnItemClickListener adapter = null;

    public TextView title;
    public TextView countLabel;
    public CardView card;

    List<PostCatModel> categories;

    public CategoryViewHolder(View itemView, List<PostCatModel> posts, Context context, OnItemClickListener adapter) {
        super(itemView);
        this.context = context;
        // These lookups have no try, so a layout without cv, text1 or countTxt fails here.
        card = (CardView) itemView.findViewById(R.id.cv);
        title = (TextView) card.findViewById(R.id.text1);
        countLabel = (TextView) card.findViewById(R.id.countTxt);
        this.categories = posts;
        this.adapter = adapter;
    }


    public void bind() {
        // When the holder has no adapter position, getAdapterPosition returns -1 and get throws.
        String iconUrl = categories.get(getAdapterPosition()).iconUrl;
        try {
            // The font is loaded from assets on every bind. If loading fails, the title keeps its
            // current typeface.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/font2.otf");
            title.setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText(iconUrl);
        card.setTag(categories.get(getAdapterPosition()));
        countLabel.setText(String.format(Locale.US, "%,d", categories.get(getAdapterPosition()).count));

        title.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        countLabel.setTextColor(AppUtils.getThemeColor(R.attr.iconColor));

        try {
            card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing first drops any animation left from an earlier bind, so grow starts over each
        // time.
        countLabel.clearAnimation();
        Animation grow = AnimationUtils.loadAnimation(context, R.anim.grow);
        countLabel.startAnimation(grow);
        card.setOnClickListener(new CategoryClickListener(this));
    }
}
