/*
 * Binds a NotificationModel to a notification row. The constructor finds the label, title, date
 * and action views inside the container and attaches three click listeners, all of which report
 * through the same OnItemClickListener. bind() reads theme attributes from the current theme style
 * and fills the label with linkified tags. It then formats the date through
 * AppUtils.formatRelativeTime and colours the title by the model's read value.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnItemClickListener;
import com.lornerex.msg.data.NotificationModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Row holder for a notification. The container, the date and the whole row all send the same
 * onItemClick(getAdapterPosition(), null), so a tap anywhere acts alike.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {

    Context context = null;
    /**
     * Holds whatever OnItemClickListener was passed in. It may be null, and then all three click
     * listeners do nothing.
     */
    OnItemClickListener adapter = null;
    View itemView = null;

    public TextView label;
    public TextView date;
    public TextView action;
    public TextView title;
    public LinearLayout container;

    public NotificationViewHolder(View itemView, Context context, OnItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.adapter = listener;

        // If a lookup throws, the later fields and click listeners are left unset.
        try {
            this.itemView = itemView;
            container = (LinearLayout) itemView.findViewById(R.id.msg);
            // These lookups search inside the container, so the label, title, date and action
            // views must be descendants of R.id.msg.
            label = (TextView) container.findViewById(R.id.label);
            title = (TextView) container.findViewById(R.id.n_title);
            date = (TextView) container.findViewById(R.id.n_date);
            action = (TextView) container.findViewById(R.id.n_action);
            container.setOnClickListener(new NotificationItemClickListener(this));
            date.setOnClickListener(new NotificationDateClickListener(this));
            this.itemView.setOnClickListener(new NotificationRowClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A thin delegate to AppUtils.formatRelativeTime. Its parameter is a String and has nothing to
     * do with the date TextView field.
     */
    private String localize(String date) {
        return com.lornerex.msg.util.AppUtils.formatRelativeTime(date);
    }

    public void bind(NotificationModel model) {
        String pattern = "comm_" + model.id;
        if (AppUtils.getStoredBoolean(pattern, false)) {
        }

        // Both TypedArray lookups below read attribute values from this style resource, not from
        // the context theme's current attribute values.
        int themeStyle = ThemeManager.getThemeResId();

        PorterDuffColorFilter active = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        TypedArray ta = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                R.attr.iconColor,
                R.attr.iconColor,});

        // Index 0 is the first iconColor entry, read as the id of the resource it points to. If
        // the style does not define it, R.attr.iconColor itself is returned as the fallback id.
        int iconColorRes = ta.getResourceId(0, R.attr.iconColor);
        int color = ContextCompat.getColor(context, iconColorRes);

        PorterDuffColorFilter iconFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ta.recycle();

        // This array stays open until the end of bind(), where it is recycled.
        TypedArray favIcons = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                R.attr.fav_icon_set,
                R.attr.fav_icon,});

        if (model.type.equals("1")) {
        }

        // The text must be set before Linkify, which scans whatever text is current.
        label.setText(model.text);
        // A tag is one or more '#' followed by characters from the shown letter range, lowercase
        // a-z, digits, hyphen or underscore. Uppercase letters end the match.
        final Pattern TAG_MATCHER = Pattern
                .compile("[#]+[أ-ي" + "a-z0-9-_]+\\b");
        String scheme = "content://" + AppUtils.getAppPackageName() + ".tagdetailsactivity/";
        Linkify.addLinks(label, TAG_MATCHER, scheme);
        // This local String shadows the date TextView field, so the view must be reached as
        // this.date below.
        String date = model.date;
        // nextToken(".") replaces the tokenizer's default whitespace delimiters with '.', so a
        // date such as "x y.5" gives "x y", spaces included.
        StringTokenizer st = new StringTokenizer(date);
        try {
            // Only the text before the first '.' is formatted. An empty date throws, and the old
            // text stays.
            this.date.setText(localize(st.nextToken(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A read value of "1" gives the message_text color and anything else gives the accent
        // color. read must be non-null.
        if (model.read.equals("1")) {
            title.setTextColor(ContextCompat.getColor(context, R.color.message_text));
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        int fontSize = AppUtils.getStoredInt("font_size", 18);

        // Failures to recycle are ignored.
        try {
            favIcons.recycle();
        } catch (Exception e) {
        }
    }
}
