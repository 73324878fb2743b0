/*
 * For a post row, clears any animation on the card and reports code 9 with the row's adapter
 * position to the holder's callback when one is set; no exception is caught here.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.lornerex.msg.R;

class TitleClickListener implements View.OnClickListener{
    final PostViewHolder adapter;

    TitleClickListener(PostViewHolder a)
    {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        adapter.card.clearAnimation();
        Animation animation= AnimationUtils.loadAnimation(adapter.context, R.anim.slide_left_enter3);
        AnimationSet set = new AnimationSet( true );
        if(adapter.adapter !=null)adapter.adapter.onItemSwapped(adapter.getAdapterPosition(), 9);
    }
}
