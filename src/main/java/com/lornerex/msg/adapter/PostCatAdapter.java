/*
 * Builds one category card holder per position from a single layout, and each holder binds itself.
 * The adapter is also the holders' click callback, so a tap goes from the holder to onItemClick
 * here and then to the listener set with setListener. A tap before setListener is dropped.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.CategoryViewHolder;
import com.lornerex.msg.data.PostCatModel;

import java.util.List;

/**
 * The post categories of the Posts hub, one card per item of items. A tapped card is passed on to
 * the listener.
 */
public class PostCatAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements OnItemClickListener {
    public List<PostCatModel> items;
    OnItemClickListener listener;

    public PostCatAdapter(List<PostCatModel> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        // Same as getItemCount; items must not be null.
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_full_list_item2, parent, false);
        // Each holder gets the whole list rather than one item, and bind is called with no
        // position, so the holder has to find its own row.
        return new CategoryViewHolder(view, items, parent.getContext(), this);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(int position, String tag) {
        if (listener != null) {
            listener.onItemClick(position, tag);
        }
    }
}
