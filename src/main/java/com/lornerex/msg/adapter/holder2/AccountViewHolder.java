/*
 * Binds an account row. The constructor looks up the row's text views, more button and card once,
 * and bind fills them from an AccountModel each time the row is shown. The posts, likes and shares
 * labels show model.status, model.level and model.count as grouped numbers, and the name shows
 * model.token. bind also resolves the theme's icon color and sets the card background from the
 * theme. It attaches new click listeners, each holding this holder, to the more button and the
 * name.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemActionListener;
import com.lornerex.msg.data.AccountModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

import java.util.Locale;

public class AccountViewHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnItemActionListener adapter = null;

    public TextView displayName;
    public TextView postsCount;
    public TextView likesCount;
    public TextView sharesCount;
    public LinearLayout container;
    public ImageView moreButton;

    CardView card;

    public AccountViewHolder(View itemView, Context context, OnItemActionListener actionListener) {
        super(itemView);
        this.context = context;
        this.adapter = actionListener;
        // If any lookup throws, the stack trace is printed and every field after it stays null, so
        // bind would fail on that field.
        try {
            container = (LinearLayout) itemView.findViewById(R.id.acct_item);

            displayName = (TextView) container.findViewById(R.id.display_name);
            postsCount = (TextView) container.findViewById(R.id.posts_count);
            likesCount = (TextView) container.findViewById(R.id.likes);
            sharesCount = (TextView) container.findViewById(R.id.shares);
            moreButton = (ImageView) container.findViewById(R.id.btn_more);
            // The card is found from itemView, not from container, so it need not sit inside
            // acct_item.
            card = (CardView) itemView.findViewById(R.id.cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(AccountModel model) {
        int themeStyle = ThemeManager.getThemeResId();

        PorterDuffColorFilter active = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        TypedArray ta = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                R.attr.iconColor,
                R.attr.iconColor,});

        // Index 0 is the first requested attribute. If it does not resolve to a resource, the
        // attribute id itself is passed on to getColor.
        int iconColorRes = ta.getResourceId(0, R.attr.iconColor);
        int color = ContextCompat.getColor(context, iconColorRes);

        PorterDuffColorFilter iconFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ta.recycle();

        TypedArray favIcons = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                R.attr.fav_icon_set,
                R.attr.fav_icon,});
        favIcons.recycle();

        try {
            // A failed theme lookup only prints, and the card keeps its current background.
            card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        moreButton.setOnClickListener(new DirectActionClickListener(this));
        // Locale.US with %,d groups thousands with commas, so 12345 shows as 12,345 whatever the
        // device locale.
        postsCount.setText(String.format(Locale.US, "%,d", model.status));
        likesCount.setText(String.format(Locale.US, "%,d", model.level));
        sharesCount.setText(String.format(Locale.US, "%,d", model.count));
        displayName.setText(model.token);

        displayName.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color));
        displayName.setOnClickListener(new ActionClickListener(this));
    }
}
