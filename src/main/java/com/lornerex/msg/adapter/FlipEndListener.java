/*
 * Animator listener that sets the new image on the flipped ImageView only when the flip ends, so
 * the change appears after the animation has run.
 */
package com.lornerex.msg.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Sets the new image once the flip has ended.
 */
class FlipEndListener extends AnimatorListenerAdapter {
    final MessageAdapter adapter;
    final ImageView image;
    final int newResId;

    FlipEndListener(MessageAdapter adapter, ImageView image, int newResId) {
        this.adapter = adapter;
        this.image = image;
        this.newResId = newResId;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the image is updated either way.
        image.setImageResource(newResId);
    }
}
