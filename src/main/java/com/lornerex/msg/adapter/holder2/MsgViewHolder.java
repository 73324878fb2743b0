/*
 * Binds one message row. The constructor looks up the card's views once, and bind(model, pos) sets
 * icons, text, fonts, colours and click listeners from a MsgModel each time the row is shown. Taps
 * are handled by separate listener classes that hold this holder and reach the MsgAdapter through
 * adapter. The pos argument controls two cases: 1 shows a bookmark icon whose state comes from
 * stored preferences, and 6 highlights adapter.title inside the title text.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MsgAdapter;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

public class MsgViewHolder extends RecyclerView.ViewHolder {



    /**
     * Holds bind's pos argument rather than the adapter position, and bind tests it against 6.
     */
    public int position;
    public TextView titleView;
    public TextView bodyView;

    public CardView card;
    public LinearLayout adsContainer;


    public ImageView favIcon;
    public ImageView newIcon;
    public ImageView copyIcon;
    public ImageView shareIcon;
    public ImageView whatsappIcon;
    public ImageView bookmarkIcon;

    Context context;
    MsgAdapter adapter;

    public MsgViewHolder(View view, Context context, MsgAdapter adapter) {
        super(view);


        this.context = context;
        this.adapter = adapter;
        // If card is not found, the card.findViewById calls throw, the error is printed, and the
        // fields after card stay null.
        try {
            card = (CardView) view.findViewById(R.id.cv);
            titleView = (TextView) card.findViewById(R.id.label);
            bodyView = (TextView) card.findViewById(R.id.msg_cat);
            favIcon = (ImageView) card.findViewById(R.id.set_fav);
            newIcon = (ImageView) card.findViewById(R.id.is_new);
            copyIcon = (ImageView) card.findViewById(R.id.btn_copy);
            shareIcon = (ImageView) card.findViewById(R.id.btn_share);
            whatsappIcon = (ImageView) card.findViewById(R.id.btn_share_whats);
            bookmarkIcon = (ImageView) card.findViewById(R.id.btn_bookmark);
            adsContainer = (LinearLayout) view.findViewById(R.id.ads);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void bind(final MsgModel model, final int pos) {



        copyIcon.setImageResource(R.drawable.ic_action_copy);
        shareIcon.setImageResource(R.drawable.ic_action_share);
        newIcon.setImageResource(R.drawable.ic_action_new_w);
        whatsappIcon.setImageResource(R.drawable.ic_action_whats);

        if (pos == 1) {
            bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            bookmarkIcon.setVisibility(View.GONE);
        }

        // read is reset on every bind and recomputed only for pos 1, so for any other pos the
        // bookmark is drawn unchecked whatever the model held.
        model.read = false;
        if (pos == 1) {
		// The model counts as read when the int stored under 1_ plus its date, written as a
		// decimal string, equals model.id. For example, a stored 42 and an id of "42" give read
		// true, while an absent key gives 0, which matches only an id of "0".
		int i = AppUtils.getStoredInt("1_" + model.date, 0);



                if (model.id.equals(Integer.toString(i))) {
                    model.read = true;
                }

        }
        int bookMarkId = (model.read) ? R.drawable.ic_action_bookmark_check : R.drawable.ic_action_bookmark;
        bookmarkIcon.setImageResource(bookMarkId);

        this.position = pos;

        int themeStyle;
        themeStyle = ThemeManager.getThemeResId();
        PorterDuffColorFilter redFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        TypedArray ta, iconColorAttrs;

        // Only index 0 is read, and getResourceId returns the given default, R.attr.iconColor,
        // when the style has no value there.
        iconColorAttrs = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{R.attr.iconColor, R.attr.iconColor});
        int iconColorId = iconColorAttrs.getResourceId(0, R.attr.iconColor);


        // MULTIPLY scales each icon pixel by the theme icon colour, and this filter is passed to
        // the bookmark and favourite listeners as their inactive colour.
        PorterDuffColorFilter  iconFilter = new PorterDuffColorFilter(context.getResources().getColor(iconColorId), PorterDuff.Mode.MULTIPLY);

        // iconColorAttrs is recycled as soon as the id is read. ta is recycled further down, inside a try.
        iconColorAttrs.recycle();

        ta = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{R.attr.fav_icon_set, R.attr.fav_icon});

        // New listeners are made on each bind so they capture the current model, with redFilter as
        // the active colour and iconFilter as the inactive one.
        bookmarkIcon.setOnClickListener(new BookmarkClickListener(this, model, redFilter, iconFilter));
        copyIcon.setOnClickListener(new CopyClickListener(this, model));
        shareIcon.setOnClickListener(new ShareClickListener(this));
        whatsappIcon.setOnClickListener(new MsgWhatsappClickListener(this));



        // starred decides only whether the new badge is visible.
        if (model.starred) {
            newIcon.setVisibility(View.VISIBLE);
            Animation grow;

            grow = AnimationUtils.loadAnimation(context, R.anim.grow);

        } else {
            newIcon.setVisibility(View.GONE);
        }


        titleView.setText(model.title);
        try {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/font2.otf");
            bodyView.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The font size is read on each bind, defaulting to 18, and the body is 2sp smaller: 18
        // gives an 18sp title and a 16sp body.
        int fontSize = AppUtils.getStoredInt("font_size", 18);


        shareIcon.animate().alpha(1.0f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);


        if (position == 6) { // highlight the adapter's title inside the message

            Spannable spannable = Spannable.Factory.getInstance().newSpannable(model.title);
            // Example: a title "Good morning" and an adapter.title of "morning" give a span from 5
            // to 12. When the text is not found, indexOf gives -1, setSpan throws, the catch
            // prints it, and the unstyled spannable is still set.
            int startIndexOfLink = model.title.indexOf(adapter.title);
            int endIndexOfLink = adapter.title.length() + startIndexOfLink;

            try {
				spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent)),
                        startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            titleView.setText(spannable);
        }
        bodyView.setText(model.text);

        try {

            if (model.pinned) {
                favIcon.setImageResource(R.drawable.ic_action_fav_set);

            } else {
                favIcon.setImageResource(R.drawable.ic_action_fav);
            }
            ta.recycle();
        } catch (Exception e) {
        }


        card.setOnClickListener(new MsgCardClickListener(this));
        favIcon.setOnClickListener(new FavoriteClickListener(this, model, redFilter, iconFilter));


        try {
            // The themes preference is stored as a string and parsed here. 0 gives the new badge
            // the red filter and 1 gives it the icon filter. Any other value, or a parse failure,
            // leaves the filter from the previous bind.
            switch (Integer.parseInt(AppUtils.getStoredStringOrDefault("themes", "0"))) {
                case 0:

                    newIcon.setColorFilter(redFilter);
                    break;
                case 1:


                    newIcon.setColorFilter(iconFilter);


                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


// The bookmark is red when read and takes the theme icon colour otherwise, replacing whatever
// filter a recycled row carried.
if (model.read) {
            bookmarkIcon.setColorFilter(redFilter);
        }

        // favIcon is first given the theme colour and then red when pinned, so the later call
        // decides.
        favIcon.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));
        if (model.pinned) {
            favIcon.setColorFilter(redFilter);
        }
        whatsappIcon.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));
        if (!model.read)
            bookmarkIcon.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));

        copyIcon.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));
        shareIcon.setColorFilter(AppUtils.getThemeColor(R.attr.iconColor));

        titleView.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
        try{  bodyView.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));}catch (Exception e){e.printStackTrace();}
        try {

            card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try{
            card.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));

        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
    }
}
