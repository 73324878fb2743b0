package com.lornerex.msg.adapter.holder2;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

/**
 * Toggles a message's pinned flag. It marks data_change in stored booleans, writes the new value
 * through MessageDao.setFavorite and then flips the model. When the holder's position field is 2,
 * the item is removed from the adapter's list. Otherwise the icon flips and takes the active or
 * inactive filter.
 */
class FavoriteClickListener implements View.OnClickListener {

    final MsgViewHolder holder;
    final MsgModel model;
    final PorterDuffColorFilter activeFilter;
    final PorterDuffColorFilter inactiveFilter;

    FavoriteClickListener(MsgViewHolder holder, MsgModel model, PorterDuffColorFilter activeFilter,
                          PorterDuffColorFilter inactiveFilter) {
        this.holder = holder;
        this.model = model;
        this.activeFilter = activeFilter;
        this.inactiveFilter = inactiveFilter;
    }

    @Override
    public void onClick(View view) {
        AppUtils.storeBoolean("data_change", true);
        // The value is the inverse of the old flag: pinned true writes 0, and false writes 1.
        int favValue = this.model.pinned ? 0 : 1;
        MessageDao.setFavorite(this.model.id, this.holder.context, favValue);
        // The model flips only after the database call, so favValue was taken from the old state.
        this.model.pinned = !this.model.pinned;
        if (this.holder.position == 2) {
            // The position is read before the removal, because it indexes both the list and the
            // notifications.
            int position = this.holder.getAdapterPosition();

            try {
                this.holder.adapter.messages.remove(position);
                this.holder.adapter.notifyItemRemoved(position);
                // Notifying the range from position onward rebinds the rows that each moved up one
                // slot.
                this.holder.adapter.notifyItemRangeChanged(position, this.holder.adapter.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The icon follows the new state. For example, when pinned has just become true,
                // ic_action_fav_set is shown and activeFilter applied.
                int resId = this.model.pinned ? R.drawable.ic_action_fav_set : R.drawable.ic_action_fav;
                this.holder.adapter.animateFlip((ImageView) view, resId, this.model.pinned);
                if (this.model.pinned) {
                    ((ImageView) view).setColorFilter(this.activeFilter);
                } else {
                    ((ImageView) view).setColorFilter(this.inactiveFilter);
                }

                // Keeps the list entry at holder.getAdapterPosition() in step with the model's new
                // pinned value.
                this.holder.adapter.messages.get(this.holder.getAdapterPosition()).pinned = this.model.pinned;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
