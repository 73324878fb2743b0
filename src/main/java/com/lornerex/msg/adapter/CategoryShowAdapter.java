/*
 * Lists SettingsModel categories as cards, each with a check box that shows the name and isShown
 * flag. Each bind attaches a CheckedChangeListener, which writes toggles back to the model and the
 * database, and a CardClickListener, which forwards taps to the listener given to setListener().
 * context is assigned only in onCreateViewHolder(), so binding relies on at least one holder
 * having been created first.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.data.SettingsModel;

import java.util.List;

public class CategoryShowAdapter extends RecyclerView.Adapter {

    public List<SettingsModel> items;
    OnCategoryCardClickListener listener;
    Context context = null;

    public CategoryShowAdapter(List<SettingsModel> data) {
        items = data;
    }

    public void setListener(OnCategoryCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cat_show_item, viewGroup, false);
        CardHolder cardHolder = new CardHolder(view);

        return cardHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder() only ever returns CardHolder instances.
        CardHolder cardHolder = (CardHolder) viewHolder;

        bindCardHolder(cardHolder, position);

    }

    public void bindCardHolder(CardHolder cardHolder, int position) {
        String name = items.get(position).name;
        // The font is loaded from assets on every bind; if loading fails, the trace is printed and
        // the check box keeps its default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/stc.otf");
            cardHolder.checkBox.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }


        cardHolder.checkBox.setText(name);


        // The card's tag comes from getAdapterPosition(), while name and isShown come from the
        // position argument.
        cardHolder.cardView.setTag(items.get(cardHolder.getAdapterPosition()));

        cardHolder.checkBox.setChecked(items.get(position).isShown);
        // New listeners replace those from the holder's previous bind, so a recycled card reports
        // toggles and taps for its current row.
        cardHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, cardHolder));
        cardHolder.cardView.setOnClickListener(new CardClickListener(this, cardHolder));

    }

}
