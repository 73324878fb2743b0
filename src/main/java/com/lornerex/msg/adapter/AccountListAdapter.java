/*
 * RecyclerView adapter over AccountModel rows. getItemViewType returns each row's version,
 * onCreateViewHolder inflates the progress layout for 3 and the account layout for any other
 * value, and binding fills only account rows. Listeners are read when a holder is created, so they
 * must be set before rows appear.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.AccountViewHolder;
import com.lornerex.msg.adapter.holder2.ProgressViewHolder;
import com.lornerex.msg.data.AccountModel;

import java.util.List;

/**
 * Rows follow AccountModel.version: 1 is an account, 3 the loading row. The list is reached as
 * accounts by the fragment and as items by its loading task; both names hold the one list given to
 * the constructor.
 */
public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Because both fields name one list, an add made through items is seen through accounts.
     * Reassigning one field does not change the other.
     */
    public List<AccountModel> accounts;
    public List<AccountModel> items;
    Context context;
    /**
     * Handed to each AccountViewHolder at creation, so setting it later affects only holders made
     * afterwards.
     */
    OnItemActionListener actionListener;
    OnLoadMoreListener loadMoreListener;

    public AccountListAdapter(List<AccountModel> data, Context context) {
        accounts = data;
        items = data;
        this.context = context;
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Redraws every row after the list has been changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return accounts.get(position).version;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every type other than 3, including 1, gets an account row.
        if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);
            return new ProgressViewHolder(view, context);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item, viewGroup, false);
        return new AccountViewHolder(view, context, actionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (holder instanceof AccountViewHolder) {
            ((AccountViewHolder) holder).bind(accounts.get(position));
        }
    }
}
