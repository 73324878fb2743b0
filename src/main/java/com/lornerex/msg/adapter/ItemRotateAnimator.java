/*
 * Animates rows of a message list. An appearing row flips its newBadge about the Y axis, and
 * runPendingAnimations() slides every holder in pendingHolders in from the left while fading it
 * in, each row delayed by its position. When a slide ends, a RemoveOnEndListener takes its holder
 * out of pendingHolders, and isRunning() reports true until all are gone.
 */
package com.lornerex.msg.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Every per-change hook returns false. The visible work happens in two places: animateAppearance() spins the
 * badge, and runPendingAnimations() slides in whatever is in pendingHolders.
 */
public class ItemRotateAnimator extends RecyclerView.ItemAnimator {
    List<RecyclerView.ViewHolder> pendingHolders = new ArrayList<>();
    Context context = null;
    Animation animation = null;

    @Override
    public boolean animateDisappearance( RecyclerView.ViewHolder viewHolder,  ItemHolderInfo preLayoutInfo,  ItemHolderInfo postLayoutInfo) {
        // Reporting the holder finished at once lets RecyclerView recycle or remove the view
        // without waiting.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence( RecyclerView.ViewHolder viewHolder,  ItemHolderInfo preLayoutInfo,  ItemHolderInfo postLayoutInfo) {
        // The cast throws ClassCastException for any holder that is not a MessageCardViewHolder, so
        // this animator only fits lists of those.
        MessageCardViewHolder messageViewHolder = (MessageCardViewHolder) viewHolder;
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance( RecyclerView.ViewHolder viewHolder,  ItemHolderInfo preLayoutInfo,  ItemHolderInfo postLayoutInfo) {
        MessageCardViewHolder messageViewHolder = (MessageCardViewHolder) viewHolder;
        // rotationY(360) animates to an absolute angle, so a badge already at 360 degrees does not
        // spin again on a later appearance.
        messageViewHolder.newBadge.animate().rotationY(360);
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange( RecyclerView.ViewHolder oldHolder,  RecyclerView.ViewHolder newHolder,  ItemHolderInfo preLayoutInfo,  ItemHolderInfo postLayoutInfo) {
        MessageCardViewHolder messageViewHolder = (MessageCardViewHolder) newHolder;
        dispatchAnimationFinished(oldHolder);
        // When RecyclerView reuses one holder for both sides of a change, it is reported finished
        // once, not twice.
        if (newHolder != oldHolder)
            dispatchAnimationFinished(newHolder);
        return false;
    }

    @Override
    public void runPendingAnimations() {

        if (!pendingHolders.isEmpty()) {
            for (RecyclerView.ViewHolder holder : pendingHolders) {
                View view = holder.itemView;
                view.setPivotX(view.getMeasuredWidth()/2);
                view.setPivotY(view.getMeasuredHeight()/2);

                AnimatorSet animatorSet = new AnimatorSet();
                // The row starts one full measured width to the left and slides to 0; alpha goes
                // from its current value to 1, so a row already at 1 only slides.
                ObjectAnimator translatelX=ObjectAnimator.ofFloat(view,"translationX",-view.getMeasuredWidth(),0);
                ObjectAnimator fadeIn=ObjectAnimator.ofFloat(view,"alpha",view.getAlpha(),1);

                animatorSet.playTogether(translatelX,fadeIn);
                animatorSet.setTarget(view);
                animatorSet.setDuration(300);
                animatorSet.setInterpolator( new AccelerateDecelerateInterpolator());
                // Staggers rows by 30 ms per unit of getPosition(); a value of 3 gives a 90 ms delay.
                animatorSet.setStartDelay(holder.getPosition() * 300 / 10);
                // Removing the holder when its slide ends is what lets isRunning() eventually
                // return false.
                animatorSet.addListener(new RemoveOnEndListener(this, holder));

                animatorSet.start();

            }
        }
    }

    /**
     * Empty: running slides are not stopped, and their holders stay in pendingHolders until each
     * slide ends.
     */
    @Override
    public void endAnimation( RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return !pendingHolders.isEmpty();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * PostListFragment's name for setContext.
     */
    public void setup(Context context) {
        setContext(context);
    }
}
