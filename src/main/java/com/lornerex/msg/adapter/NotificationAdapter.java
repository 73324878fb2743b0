/*
 * RecyclerView adapter over NotificationModel items. Each row is inflated from notification_item,
 * and its NotificationViewHolder receives the context and click listener when created and its
 * model when bound.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.NotificationViewHolder;
import com.lornerex.msg.data.NotificationModel;

import java.util.List;

/**
 * Lists stored community notifications; a tap on a row goes to the listener as onItemClick.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    List<NotificationModel> notifications;
    Context context;
    /**
     * Handed to holders at creation, so it must be set before the list is first shown. Holders
     * made earlier keep the value they received, which may be null.
     */
    OnItemClickListener listener;

    public NotificationAdapter(List<NotificationModel> data, Context context) {
        notifications = data;
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false);
        return new NotificationViewHolder(view, context, listener);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // The list is read by position on every bind, so changes to it appear only after a notify
        // call.
        holder.bind(notifications.get(position));
    }
}
