package com.lornerex.msg.adapter;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

/**
 * Toggles a message's pinned state in storage and in memory, then animates and retints the icon.
 */
class FavoriteClickListener implements View.OnClickListener {


    final MessageAdapter adapter;
    final MsgModel model;
    final PorterDuffColorFilter pinnedFilter;
    final PorterDuffColorFilter unpinnedFilter;
    final RecyclerView.ViewHolder holder;

    FavoriteClickListener(MessageAdapter adapter, MsgModel msg, PorterDuffColorFilter filter, PorterDuffColorFilter iconFilter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        model = msg;
        this.pinnedFilter = filter;
        this.unpinnedFilter = iconFilter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        AppUtils.storeBoolean("data_change", true);
        // Computed from the state before the toggle: a pinned message is written as 0 and an
        // unpinned one as 1.
        int favValue = model.pinned ? 0 : 1;
        MessageDao.setFavorite(model.id, adapter.context, favValue);
        model.pinned = !model.pinned;
        int newResId = model.pinned ? R.drawable.ic_action_fav_set : R.drawable.ic_action_fav;
        ImageView imageView = ((ImageView) view);
        adapter.startFlipAnimation(imageView, newResId, model.pinned);


        // A newly pinned item gets pinnedFilter, which bind passes as its red filter, matching how
        // bind tints pinned rows.
        if (model.pinned) {
            imageView.setColorFilter(pinnedFilter);


        } else {
            imageView.setColorFilter(unpinnedFilter);
        }


        // In mode 2 the row leaves the list on any toggle. The list shrinks first, so the size
        // passed to notifyItemRangeChanged already excludes it.
        if (adapter.mode == 2) {//if this is favorite mode

            adapter.messages.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.messages.size());

        } else {

            // Copies the new state to the entry at the holder's index. An out-of-range index is
            // caught and logged.
            try {
                adapter.messages.get(position).pinned = model.pinned;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
