/*
 * Animator listener for MsgAdapter's flips that changes the icon as the animation begins, so the
 * turning view already shows the new image.
 */
package com.lornerex.msg.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Swaps the flipped icon to the image resource type when the flip starts.
 */
class FlipListener extends AnimatorListenerAdapter {

    final MsgAdapter adapter;
    final ImageView view;
    final int type;

    FlipListener(MsgAdapter adapter, ImageView view, int type) {
        this.adapter = adapter;
        this.view = view;
        this.type = type;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // type is used here as a drawable resource id.
        view.setImageResource(type);
    }
}
