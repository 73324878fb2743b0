/*
 * For the post header, clears any running animation on the card, then reports code 9 with the
 * header's adapter position to the holder's listener if one is set.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

class PostAuthorClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;

    PostAuthorClickListener(PostHeaderViewHolder a)
    {
        holder = a;
    }


    @Override
    public void onClick(View v) {

        holder.cardView.clearAnimation();
        Animation animation= AnimationUtils.loadAnimation(holder.context, R.anim.slide_left_enter3);
        AnimationSet set = new AnimationSet( true );


        // No try/catch guards this method, so an exception from the card, the context or the
        // listener leaves onClick.
        if (holder.listener != null)
            holder.listener.onItemSwapped(holder.getAdapterPosition(), 9);


    }
}
