/*
 * Shows one post-type card with an icon, a title from the post_type string array and theme colors.
 * The constructor finds the views, sets a custom font and attaches the click listener once, so
 * rebinding keeps it. bind then picks the icon and title by adapter position and tints the icon
 * last. flipIcon plays the forward or reverse flip animator on an image and passes the image and a
 * drawable resource to FlipAnimatorListener.
 */
package com.lornerex.msg.adapter.holder2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemClickListener;
import com.lornerex.msg.util.AppUtils;

/**
 * Holder for a post-type card. getAdapterPosition() indexes both iconResIds and the post_type string array, so both
 * need an entry at that index.
 */
public class PostTypeViewHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnItemClickListener adapter = null;

    public TextView title;
    public CardView card;
    ImageView icon;

    public PostTypeViewHolder(View itemView, Context context, OnItemClickListener adapter,
                              int position) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;

        try {
            // Field initializers run after super() and before this body, so this argument
            // overwrites the default position of 0.
            this.position = position;
            card = (CardView) itemView.findViewById(R.id.cv);
            title = (TextView) card.findViewById(R.id.text1);
            icon = (ImageView) card.findViewById(R.id.imageView3);

            try {
                Typeface myTypeface = Typeface.createFromAsset(this.context.getAssets(),
                        "fonts/stc.otf");
                title.setTypeface(myTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener reads getAdapterPosition at tap time, so it stays correct after the
            // holder is rebound to another position.
            card.setOnClickListener(new PostTypeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tintIcon() {
        try {
            // The current drawable is tinted in place. If the icon has no drawable, the call on dw
            // throws and the catch only prints.
            Drawable dw = icon.getDrawable();
            PorterDuffColorFilter active = new PorterDuffColorFilter(AppUtils.getThemeColor(R.attr.iconColor), PorterDuff.Mode.MULTIPLY);

            dw.setAlpha(255);
            dw.setColorFilter(active);
            icon.setImageDrawable(dw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flipIcon(final ImageView imageView, final int i, boolean direction) {
        // true picks flip and false picks rflip.
        int pResId = direction ? R.animator.flip : R.animator.rflip;
        Animator animator = AnimatorInflater.loadAnimator(context, pResId);
        // The listener is added and the target set before start, so the listener sees the whole
        // animation.
        animator.addListener(new FlipAnimatorListener(this, imageView, i));
        animator.setTarget(imageView);
        animator.start();
    }

    int position = 0;

    /**
     * There are five icons, so getAdapterPosition() must be between 0 and 4.
     */
    int[] iconResIds = new int[]{R.drawable.ic_action_fire,
            R.drawable.ic_action_new_w, R.drawable.ic_action_like,
            R.drawable.ic_action_edit, R.drawable.icon_dark_save};

    public void bind() {
        try {
            // An out-of-range position throws here and skips the background, color and title
            // steps.
            icon.setImageResource(iconResIds[getAdapterPosition()]);

            try {
                card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            title.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));

            title.setText(context.getResources().getStringArray(R.array.post_type)[getAdapterPosition()]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // tintIcon sits outside the try, so it runs even when an earlier step failed.
        tintIcon();
    }
}
