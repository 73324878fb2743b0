/*
 * Shows a list of SettingsModel entries, where each entry's type field picks its row. Type 1
 * inflates a category row, type 7 a plain divider line, and any other value a tab row.
 * getItemViewType() feeds both onCreateViewHolder() and onBindViewHolder(), so the two switches
 * must stay in step. The listener from setListener() reaches holders only when they are created,
 * so it must be set before the list is first laid out.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.CategoryHolder;
import com.lornerex.msg.adapter.holder2.TabViewHolder;
import com.lornerex.msg.data.SettingsModel;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SettingsModel> items;
    Context context = null;
    OnItemMovedListener2 listener = null;

    public CategoryAdapter(List<SettingsModel> data) {
        items = data;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (getItemViewType(position)) {
            case 1:
                CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
                categoryHolder.bind();
                break;
            // Divider rows carry no data, so binding them does nothing.
            case 7:
                break;
            default:
                TabViewHolder tabHolder = (TabViewHolder) viewHolder;
                tabHolder.bind();
                break;
        }

    }

    public void setListener(OnItemMovedListener2 listener) {

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Overwritten from the parent on every creation and handed to the new category and tab
        // holders.
        context = viewGroup.getContext();
        switch (i) {
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.cat_full_list_item2, viewGroup, false);
                return new CategoryHolder(view2, items, context, listener);
            case 7:
                View view3 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.cats_line, viewGroup, false);
                return new LineViewHolder(this, view3);

            default:
                View view = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.post_item, viewGroup, false);
                // The raw view type i goes to the tab holder, so one holder class serves every
                // type other than 1 and 7.
                return new TabViewHolder(view, context, listener, i);
        }


    }
}
