/*
 * Holds the Facebook like card row. The constructor keeps the context and the MoveRemoveCallback
 * and sends card taps to FacebookLikeClickListener, which calls back into openFacebookPage() on
 * this holder. openFacebookPage() tries an installed Facebook app by explicit component and falls
 * back to the web page only when that attempt throws. applyTheme() restyles the card from theme
 * attributes each time it is called.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MoveRemoveCallback;
import com.lornerex.msg.util.AppUtils;

import java.util.List;

/**
 * Row holder for the Facebook like card. Clicks on the card go through FacebookLikeClickListener.
 */
public class FacebookLikeViewHolder extends RecyclerView.ViewHolder {



    /**
     * Used to query the package manager, start activities and load the font asset, and
     * FacebookLikeClickListener reads it to store the invite flag.
     */
    Context context = null;
    CardView likeCard;
    /**
     * May be null, in which case FacebookLikeClickListener neither removes the card nor opens the
     * page.
     */
    MoveRemoveCallback adapter;


    public FacebookLikeViewHolder(View itemView, Context context, MoveRemoveCallback adapter) {

        super(itemView);
        this.adapter = adapter;
        this.context  =context;

        // If R.id.rate_us is missing, likeCard is null and the next line throws out of the
        // constructor.
        likeCard = (CardView) itemView.findViewById(R.id.rate_us);



        likeCard.setOnClickListener(new FacebookLikeClickListener(this));



    }

    /**
     * Starts every resolved activity whose package name contains "facebook.katana", because the
     * loop does not stop at the first match. If no activity matches, nothing is started and the
     * web fallback does not run, since that fallback lives only in the catch.
     */
    final void openFacebookPage() {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = "fb://page/100000000000000";
        try {
            facebookIntent.setData(Uri.parse(facebookUrl));
            final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(facebookIntent, 0);
            for (ResolveInfo info : activities) {
                if (info.activityInfo.packageName.contains("facebook.katana")) {
                    // NEW_TASK is set because the stored context is a plain Context, and starting
                    // an activity from a non-Activity context needs it.
                    facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Naming the resolved activity's package and class makes the intent explicit,
                    // so it goes straight to that activity.
                    ComponentName cn = new ComponentName(
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name);
                    facebookIntent.setComponent(cn);
                    context.startActivity(facebookIntent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The web URL is tried only when the first attempt throws. A second failure is
                // only logged.
                facebookUrl = "https://www.facebook.com/100000000000000";
                facebookIntent.setData(Uri.parse(facebookUrl));
                facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(facebookIntent);

            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }



    /**
     * Each theming step has its own try, so one missing view or attribute does not skip the steps
     * after it.
     */
    public void applyTheme() {


        try {

            // The title font is loaded from assets on every call.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/stc.otf");
            ((TextView) likeCard.findViewById(R.id.rtitle)).setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            likeCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // R.id.line is the divider. If it is missing, findViewById returns null and this try
            // catches the resulting NullPointerException.
            likeCard.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));

        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        try {
            ((TextView) likeCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) likeCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
