package com.lornerex.msg.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

/**
 * Takes the holder out of pendingHolders only when its animation ends. A cancelled animation
 * leaves the holder there, so isRunning() keeps returning true.
 */
class RemoveOnEndListener implements Animator.AnimatorListener {

    final ItemRotateAnimator animator;
    final RecyclerView.ViewHolder holder;

    RemoveOnEndListener(ItemRotateAnimator itemRotateAnimator, RecyclerView.ViewHolder viewHolder) {
        animator = itemRotateAnimator;
        holder = viewHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.pendingHolders.remove(holder);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
