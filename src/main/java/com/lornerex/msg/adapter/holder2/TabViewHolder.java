/*
 * Holds one tab card. The constructor finds the card, title and icon views, sets a font and
 * installs TabClickListener, which calls tintIcon() on click. bind() sets the icon and title,
 * gives position 0 an unread-count badge from MessageDao, turns the icons at positions 1 and 2 red
 * when a stored setting says so, and applies theme colors.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemMovedListener2;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Holder for one tab card. bind() picks its icon, tint and title by the index getAdapterPosition().
 */
public class TabViewHolder extends RecyclerView.ViewHolder
{
    Context context;
    OnItemMovedListener2 listener = null;
    /**
     * Set once in the constructor and never changed. bind() uses getAdapterPosition() instead, so
     * the two can differ once items move.
     */
    int position = 0;
    public CardView cardView;
    public TextView titleView;
    /**
     * bind() indexes this by getAdapterPosition(), so an index outside 0..4 throws inside bind()'s catch and leaves
     * the card unbound.
     */
    int[] tabIcons = {
            R.drawable.ic_menu_posts,
            R.drawable.ic_action_new_w,
            R.drawable.ic_action_star,
            R.drawable.ic_action_fav_set,
            R.drawable.ic_action_fav_set,
    };
    ImageView iconView;

    public TabViewHolder(View view, Context context, OnItemMovedListener2 l, int position) {
        super(view);
        this.context = context;
        listener = l;
        try {
            // TabClickListener reports this constructor value, not getAdapterPosition().
            this.position = position;
            cardView = (CardView) view.findViewById(R.id.cv);
            titleView = (TextView) cardView.findViewById(R.id.text1);
            iconView = (ImageView) cardView.findViewById(R.id.imageView3);

            try {
                Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/stc.otf");
                titleView.setTypeface(font);

            } catch (Exception e) {e.printStackTrace();}

            cardView.setOnClickListener(new TabClickListener(this));
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Multiplies the current icon drawable by the theme iconColor at full opacity; an exception,
     * for example from a null drawable, is printed and swallowed.
     */
    final void tintIcon()
    {
        try {
            Drawable icon = iconView.getDrawable();
            PorterDuffColorFilter activeFilter = new PorterDuffColorFilter(
                    AppUtils.getThemeColor(R.attr.iconColor), PorterDuff.Mode.MULTIPLY);
            icon.setAlpha(255);
            icon.setColorFilter(activeFilter);
            iconView.setImageDrawable(icon);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Does the same as tintIcon() but with Color.RED; bind() calls it to mark tabs 1 and 2.
     */
    private void tintIconRed()
    {
        try {
            Drawable icon = iconView.getDrawable();
            PorterDuffColorFilter activeFilter = new PorterDuffColorFilter(
                    Color.RED, PorterDuff.Mode.MULTIPLY);

            icon.setAlpha(255);
            icon.setColorFilter(activeFilter);
            iconView.setImageDrawable(icon);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    public void bind()
    {
        try
        {
            iconView.setImageResource(tabIcons[getAdapterPosition()]);
            if(getAdapterPosition()==0)
            {
                // The cast requires the icon at tabIcons[0] to be a LayerDrawable; otherwise the
                // ClassCastException ends bind() before the title is set.
                LayerDrawable icon = (LayerDrawable) iconView.getDrawable();
                int unreadMessages = MessageDao.countUnreadNotifications(context);
                AppUtils.updateBadgeDrawable(context, icon, unreadMessages);
            }
            // Position 2 turns red when the stored top10_updated flag is true and otherwise takes
            // the theme iconColor.
            if(getAdapterPosition()==2){

                if(AppUtils.getStoredBoolean("top10_updated", false)){
                    tintIconRed();
                }
                else
                    iconView.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));

            }

            if(getAdapterPosition()==1){
                // The start type defaults to 1, so with nothing stored this tab takes the theme
                // color; only a stored value of 2 makes it red.
                int appStartType = AppUtils.getStoredInt(PrefKeys.appStartTypeKey, 1);
                if(appStartType==2){
                    tintIconRed();
                }
                else
                    iconView.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));
            }

            // Positions 0 and 3 always take the theme color; bind() makes no tint call for
            // position 4.
            if(getAdapterPosition()==0||getAdapterPosition()==3)
                iconView.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));

            // The tab_titles2 array needs an entry at every bound position; for example, position
            // 4 needs at least five titles, or the index throws and the text color and background
            // are skipped.
            titleView.setText(context.getResources().getStringArray(R.array.tab_titles2)[getAdapterPosition()]);
            titleView.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));

            // The nested try lets a failed background lookup be printed on its own, after the
            // title is already set.
            try {
                cardView.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {e.printStackTrace();}

    }
}
