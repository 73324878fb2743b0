/*
 * Handles a tap on a message's share icon by clearing any animation on the card and reporting
 * action 2 for the row's adapter position to the adapter's listener, if one is set.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

class ShareClickListener implements View.OnClickListener {
    final MsgViewHolder owner;

    ShareClickListener(MsgViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.card.clearAnimation();
        Animation exitAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.slide_left_enter3);

        AnimationSet ss = new AnimationSet(true);

        if (owner.adapter.listener != null) {
            owner.adapter.listener.onItemAction(owner.getAdapterPosition(), 2);
        }
    }
}
