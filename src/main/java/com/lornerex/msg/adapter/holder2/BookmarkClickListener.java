/*
 * Toggles a message's read flag when its bookmark icon is tapped, keeping the model and the
 * adapter's list entry equal, then recolours the icon and hands it to the adapter's flip
 * animation.
 */
package com.lornerex.msg.adapter.holder2;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;

class BookmarkClickListener implements View.OnClickListener {
    final MsgViewHolder owner;
    final MsgModel model;
    final PorterDuffColorFilter activeFilter;
    final PorterDuffColorFilter inactiveFilter;

    BookmarkClickListener(MsgViewHolder owner, MsgModel model, PorterDuffColorFilter activeFilter, PorterDuffColorFilter inactiveFilter) {
        this.owner = owner;
        this.model = model;
        this.activeFilter = activeFilter;
        this.inactiveFilter = inactiveFilter;
    }

    @Override
    public void onClick(View v) {

        // The tap does nothing unless the adapter has a listener, and the adapter's selection is
        // cleared before the flag flips.
        if (owner.adapter.listener != null) {
            owner.adapter.clearSelection();
            model.read = !model.read;
            // The adapter's list entry at getAdapterPosition() is updated as well, so it matches
            // the model.
            owner.adapter.messages.get(owner.getAdapterPosition()).read = model.read;

            // Action 5 is reported only when the flag becomes true, so unsetting the bookmark
            // sends no event.
            if (model.read) {
                owner.adapter.listener.onItemAction(owner.getAdapterPosition(), 5);
            }

            // activeFilter marks the read state and inactiveFilter the unread one, and animateFlip
            // receives the matching drawable and state.
            final int resId = (model.read) ? R.drawable.ic_action_bookmark_check : R.drawable.ic_action_bookmark;
			((ImageView) v).setColorFilter(model.read ? activeFilter : inactiveFilter);

            owner.adapter.animateFlip(((ImageView) v), resId, model.read);

        }
    }
}
