/*
 * Binds an invite card row. The constructor fills the title and body from the stored invite_title
 * and invite_text strings, falling back to string resources. It then attaches an
 * InviteClickListener, which reads this holder's context and adapter when the card is tapped.
 * applyTheme is a separate call that sets the title font and the theme colours on the card.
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

public class InviteViewHolder extends RecyclerView.ViewHolder {



    Context context = null;
    CardView inviteCard;
    MoveRemoveCallback adapter;


    public InviteViewHolder(View itemView, Context context, MoveRemoveCallback adapter) {

        super(itemView);
        this.adapter = adapter;
        this.context  =context;

        inviteCard = (CardView) itemView.findViewById(R.id.rate_us);
        // Each text is set in its own try, so a failure on the title still lets the body be
        // filled.
        try {((TextView) inviteCard.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("invite_title",this.context.getResources().getString(R.string.invitation_title)));}catch (Exception e){e.printStackTrace();}
        try {((TextView) inviteCard.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("invite_text",this.context.getResources().getString(R.string.invite)));}catch (Exception e){e.printStackTrace();}

        // The listener keeps a reference to this holder and reads its context and adapter only
        // when tapped.
        inviteCard.setOnClickListener(new InviteClickListener(this));

    }



    /**
     * Same theming as FacebookLikeViewHolder. Each step has its own try, so one failure does not skip
     * the rest.
     */
    public void applyTheme() {


        try {

            // The typeface is loaded from the asset again on every applyTheme call.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/stc.otf");
            ((TextView) inviteCard.findViewById(R.id.rtitle)).setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            inviteCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            inviteCard.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));

        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        try {
            ((TextView) inviteCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) inviteCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
