/*
 * Empty animation callbacks. Each of the three methods does nothing, so attaching this listener
 * changes nothing about how an animation runs.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.animation.Animation;

/**
 * Listens to the slide animation that MsgCardClickListener prepares; the action is reported
 * by the click itself, so the animation's steps need nothing.
 */
class MsgCardSlideListener implements Animation.AnimationListener {

    final MsgCardClickListener listener;

    MsgCardSlideListener(MsgCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Because this is empty, a finished slide leaves the card in whatever state the click left it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
