/*
 * Stops any animation running on the message card, then forwards the tap to the adapter's listener
 * as an item action for this row.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

/**
 * Handles the WhatsApp button on a message card. It reports action code 4 with holder.getAdapterPosition(), but only
 * while the adapter's listener is set.
 */
class MsgWhatsappClickListener implements View.OnClickListener {

    final MsgViewHolder holder;

    MsgWhatsappClickListener(MsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.card.clearAnimation();
        Animation translateLeftAnim = AnimationUtils.loadAnimation(holder.context, R.anim.slide_left_enter3);
        AnimationSet animSet = new AnimationSet(true);
        if (holder.adapter.listener != null) {
            // Code 4 marks the WhatsApp button, while a tap on the card itself sends 1. The
            // position is NO_POSITION (-1) while the row is detached or a layout is pending.
            holder.adapter.listener.onItemAction(holder.getAdapterPosition(), 4);
        }
    }
}
