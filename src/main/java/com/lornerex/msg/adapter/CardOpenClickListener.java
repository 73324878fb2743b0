/*
 * Card click handler that stops any animation on the card, loads the slide animation with
 * SlideEndListener attached, and reports the click to the adapter's itemListener.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

/**
 * A card click reports the row to itemListener with a second argument of 1. When no listener is
 * set, the click does nothing.
 */
class CardOpenClickListener implements View.OnClickListener {


    final MessageCardViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;

    final MessageAdapter adapter;

    CardOpenClickListener(MessageAdapter adapter, MessageCardViewHolder holder, RecyclerView.ViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {


        // Clearing first ends any animation still running on this card from an earlier click.
        holder.cardView.clearAnimation();

        Animation cardViewAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.slide_left_enter3);
        final AnimationSet s = new AnimationSet(true);
        cardViewAnimation.setAnimationListener(new SlideEndListener(this));

        // itemListener is optional and may be null.
        if (adapter.itemListener != null) {
            // getAdapterPosition gives the row's position at click time, which can differ from its
            // bind position after items move. It is RecyclerView.NO_POSITION (-1) while the row is
            // being removed.
            adapter.itemListener.onItemMoved(viewHolder.getAdapterPosition(), 1);
        }

    }
}
