/*
 * Finds the comment row's views once. On each bind it sets the text, author and relative date,
 * tints the like button from a stored flag, and attaches fresh listeners that carry the holder and
 * the CommentModel. The listeners report through the OnItemDetailedListener given to the
 * constructor and read the holder's position at click time. Theme colours are applied last; a
 * failure there does not undo the rest.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemDetailedListener;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

import java.util.StringTokenizer;

/**
 * Row holder for one comment (comment_list_item2). The like button reports 7 or 8, the author and
 * share button report 9 with the author's email, and a long click or the more button reports 12.
 */
public class CommentHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnItemDetailedListener listener = null;

    public CardView card;
    public TextView authorView;
    public TextView dateView;
    public TextView textView;
    public ImageView likeButton;
    public ImageView shareButton;
    public ImageView moreButton;

    public CommentHolder(View itemView, Context context, OnItemDetailedListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // If the card is missing, card.findViewById throws, the catch prints it, and every field
        // after the failure stays null.
        try {
            card = (CardView) itemView.findViewById(R.id.cv);
            authorView = (TextView) card.findViewById(R.id.author);
            dateView = (TextView) card.findViewById(R.id.post_date);
            textView = (TextView) card.findViewById(R.id.label);
            likeButton = (ImageView) card.findViewById(R.id.btn_like);
            shareButton = (ImageView) card.findViewById(R.id.btn_share);
            moreButton = (ImageView) card.findViewById(R.id.btn_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(CommentModel comment) {
        // Two filters are built on every bind: red for a liked comment and the theme's icon colour
        // for the rest, both tinting by MULTIPLY.
        PorterDuffColorFilter activeFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        TypedArray ta = context.getTheme().obtainStyledAttributes(ThemeManager.getThemeResId(), new int[]{
                R.attr.iconColor,
                R.attr.iconColor,});
        // Reads the iconColor resource id from the current theme; only index 0 is used.
        int color = ta.getResourceId(0, R.attr.iconColor);
        PorterDuffColorFilter dimFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);
        // The TypedArray is released only after getResourceId has read from it.
        ta.recycle();

        textView.setText(comment.text);
        authorView.setText(comment.msgId);
        try {
            // Only the text before the first '.' is formatted. An empty or null date throws, and
            // the catch leaves the date view as it was, which on a recycled holder is the previous
            // row's date.
            this.dateView.setText(AppUtils.formatRelativeTime(new StringTokenizer(comment.date).nextToken(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The liked state is a stored boolean under "comm_" plus comment.author; with nothing
        // stored the comment counts as not liked.
        likeButton.setColorFilter(AppUtils.getStoredBoolean("comm_" + comment.author, false) ? activeFilter : dimFilter);
        // New listeners replace the previous row's on every bind, so a recycled holder never acts
        // on an old comment.
        likeButton.setOnClickListener(new CommentFavoriteClickListener(this, comment, activeFilter, dimFilter));
        shareButton.setOnClickListener(new CommentShareClickListener(this, comment));
        authorView.setOnClickListener(new CommentShareClickListener(this, comment));
        CommentMoreClickListener moreListener = new CommentMoreClickListener(this);
        moreButton.setOnClickListener(moreListener);
        // One object serves both the more button and the long press, so both report the same
        // action.
        itemView.setOnLongClickListener(moreListener);

        try {
            // These three colours share one try; if one fails, those after it are not applied.
            card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            textView.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
            dateView.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
