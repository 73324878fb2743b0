/*
 * Builds and themes the recommend card row of a list. The constructor fills the title and body
 * text once, and applyStyle, called separately, sets the font, the colours and the +1 button. Both
 * methods reach their views through rateCard, so the card must be in itemView for any step to
 * work. Each view step has its own try, so a missing view or an unresolved theme attribute skips
 * only that step and leaves the layout's own value.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MoveRemoveCallback;
import com.lornerex.msg.util.AppUtils;

/**
 * Row holder for the recommend card: its text comes from stored recommend_title and
 * recommend_text, and its +1 button recommends the app's store page.
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {

    /**
     * Needed by both methods: resources for the default texts, assets for the font, and the
     * package name for the +1 URL.
     */
    Context context = null;
    CardView rateCard;
    PlusOneButton plusOneButton;
    MoveRemoveCallback adapter;

    public RecommendViewHolder(View itemView, Context context, MoveRemoveCallback adapter) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;

        rateCard = (CardView) itemView.findViewById(R.id.rate_us);
        plusOneButton = (PlusOneButton) itemView.findViewById(R.id.plus_one_button);
        // The stored recommend_title wins and the string resource is only the fallback; a failure
        // leaves the layout's text.
        try {
            ((TextView) rateCard.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("recommend_title", context.getResources().getString(R.string.rec_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) rateCard.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("recommend_text", context.getResources().getString(R.string.recommand_us_plus)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Themes the card and hands the +1 button its listener. Each step has its own try.
     */
    public void applyStyle() {
        try {
            // The font asset is loaded anew on every call and applied to the title only.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/stc.otf");
            ((TextView) rateCard.findViewById(R.id.rtitle)).setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rateCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rateCard.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) rateCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) rateCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // findViewById gives null when the layout has no plus_one_button, and the +1 step is
        // skipped then. The URL is the store page for the running package's name.
        if (plusOneButton != null) {
            plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + context.getPackageName(), new PlusOneClickListener(this));
        }
    }
}
