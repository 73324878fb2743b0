/*
 * Applies the format picked in the format dialog to the message on the current page, in both the
 * adapter's list and the visible page.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

class FormatClickListener implements DialogInterface.OnClickListener {

    private final MessagePagerFragment fragment;


    FormatClickListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    /**
     * This method will be invoked when an item in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The position of the selected format
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Item 22 maps to -1, which leaves the title unformatted; any other index is passed to
            // AppUtils.localizeText as the format.
            if (which == 22)
                fragment.selectedFormat = -1;
            else
                fragment.selectedFormat = which;
            // The title is reloaded from the database first, so a new format is applied to the
            // stored text and not on top of an earlier format.
            fragment.adapter.messages.get(fragment.position).title = MessageDao.getMessageById(fragment.activity,
                    fragment.adapter.messages.get(fragment.position).id).title;
            if (fragment.selectedFormat != -1) {
                String titleText = fragment.adapter.messages.get(fragment.position).title;
                fragment.adapter.messages.get(fragment.position).title = AppUtils.localizeText(titleText, fragment.selectedFormat);
            }
            fragment.msgText = fragment.adapter.messages.get(fragment.position).title;
            // The visible page is found by its tag, which is the current item index, and its
            // msg_text view gets the new title; msgText is kept in step above.
            View v = fragment.pager.findViewWithTag(fragment.pager.getCurrentItem());
            ((TextView) v.findViewById(R.id.msg_text)).setText(fragment.adapter.messages.get(fragment.position).title);
        } catch (Exception ex) {
        }

    }
}
