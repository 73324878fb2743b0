/*
 * All three AnimationListener callbacks are empty. The owner reference is kept but never read in
 * this class.
 */
package com.lornerex.msg.adapter;

import android.view.animation.Animation;

/**
 * Listener of the card's slide animation. The row is reported on the click itself, so the
 * animation's end has nothing left to do.
 */
class SlideEndListener implements Animation.AnimationListener {
    final CardOpenClickListener owner;

    SlideEndListener(CardOpenClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
