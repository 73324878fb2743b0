/*
 * Sets a fixed drawable on a given ImageView at the moment an attached animator starts. The end,
 * cancel and repeat callbacks keep AnimatorListenerAdapter's empty behaviour.
 */
package com.lornerex.msg.adapter.holder2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Puts the post type's icon on the flipping view when the flip starts, as FlipListener does for
 * MsgAdapter.
 */
class FlipAnimatorListener extends AnimatorListenerAdapter {

    final PostTypeViewHolder holder;
    final ImageView view;
    /**
     * Applied unchanged each time the animator starts, restarts included.
     */
    final int resId;

    FlipAnimatorListener(PostTypeViewHolder holder, ImageView view, int resId) {
        this.holder = holder;
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setImageResource(resId);
    }
}
