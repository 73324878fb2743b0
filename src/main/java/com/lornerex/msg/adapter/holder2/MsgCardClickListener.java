/*
 * Turns a tap on a message card into an item action on the adapter's listener. It first stops any
 * animation on the card and loads a slide animation with a MsgCardSlideListener attached.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

/**
 * Reports action code 1 with holder.getAdapterPosition(). Nothing is reported while the adapter's
 * listener is null.
 */
class MsgCardClickListener implements View.OnClickListener {

    final MsgViewHolder holder;

    MsgCardClickListener(MsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any running animation on the card is stopped before the action is reported.
        holder.card.clearAnimation();
        Animation translateLeftAnim = AnimationUtils.loadAnimation(holder.context, R.anim.slide_left_enter3);
        AnimationSet animSet = new AnimationSet(true);

        translateLeftAnim.setAnimationListener(new MsgCardSlideListener(this));
        if (holder.adapter.listener != null) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, and that value is passed on unchanged.
            holder.adapter.listener.onItemAction(holder.getAdapterPosition(), 1);
        }
    }
}
