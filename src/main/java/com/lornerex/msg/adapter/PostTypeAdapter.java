/*
 * Builds one post-type card per item from the post_item layout. The adapter is the holders' click
 * callback and passes each tap on to the listener set with setListener; with none set, the tap is
 * dropped.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.PostTypeViewHolder;
import com.lornerex.msg.data.SettingsModel;

import java.util.List;

/**
 * The post types of the Posts hub, one card per item. A tapped card is passed on to the listener.
 */
public class PostTypeAdapter extends RecyclerView.Adapter<PostTypeViewHolder> implements OnItemClickListener {
    public List<SettingsModel> items;
    OnItemClickListener listener;

    public PostTypeAdapter(List<SettingsModel> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PostTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item, parent, false);
        // getItemViewType is not overridden, so viewType is 0 here and every holder is built with
        // type 0.
        return new PostTypeViewHolder(view, parent.getContext(), this, viewType);
    }

    @Override
    public void onBindViewHolder(PostTypeViewHolder holder, int position) {
        // The holder gets neither the list nor a position here; this adapter never gives it a
        // SettingsModel.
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
