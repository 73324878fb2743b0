/*
 * Holds the rate-us card. The constructor finds the card, fills its title and body from the stored
 * strings rate_title and rate_text, falling back to string resources, and attaches a
 * RateUsClickListener. bind() then applies the font and the theme colors. Each step runs in its
 * own try/catch, so one failure does not stop the rest, except for the final setOnClickListener.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MoveRemoveCallback;
import com.lornerex.msg.util.AppUtils;

public class RateUsViewHolder extends RecyclerView.ViewHolder{

    CardView cardView;
    Context context = null;
    MoveRemoveCallback listener = null;

    public RateUsViewHolder(View view, Context context, MoveRemoveCallback i)
    {
        super(view);
        listener = i;
        this.context = context;
        try {
            cardView = (CardView) view.findViewById(R.id.rate_us);
        }
        catch (Exception e){e.printStackTrace();}

        // If nothing is stored under rate_title, the R.string.rate_us_title text is shown; the
        // body below works the same way with rate_text.
        try {
            ((TextView) cardView.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("rate_title",this.context.getResources().getString(R.string.rate_us_title)));
        } catch (Exception e) {e.printStackTrace();}

        try {
            ((TextView) cardView.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("rate_text",this.context.getResources().getString(R.string.rate_us_text)));
        } catch (Exception e) {e.printStackTrace();}

        // This is outside any try block, so a card that findViewById did not find makes the
        // constructor throw NullPointerException.
        cardView.setOnClickListener(new RateUsClickListener(this));
    }

    public void bind()
    {
        try {
            // The font asset is loaded again on every bind; a missing asset skips only the
            // typeface step.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/stc.otf");
            ((TextView) (cardView.findViewById(R.id.rtitle))).setTypeface(font);

        } catch (Exception e) {e.printStackTrace();}
        // Each color comes from a theme attribute through AppUtils.getThemeColor, so a failed
        // lookup leaves only that one property unchanged.
        try{cardView.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));}catch (Exception e) {e.printStackTrace();}
        try {
            cardView.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
        }catch (Exception e) {e.printStackTrace();}

        try{((TextView) cardView.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));}catch (Exception e) {e.printStackTrace();}

        try  {((TextView) cardView.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));} catch (Exception e) {e.printStackTrace();}
    }
}
