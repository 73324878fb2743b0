/*
 * Follows page swipes in the MessagePagerFragment pager and refreshes its counters.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;

class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    private final MessagePagerFragment fragment;

    PageChangeListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // get Message ID
            try {
                MsgModel msgModel = fragment.adapter.messages.get(position);
                // Only messages with priority 1 are tracked. For any other priority the method
                // returns here, so position, msgId and the counters keep their earlier values.
                if (msgModel.priority == 1) {
                    fragment.msgId = msgModel.id;
                    fragment.msgText = msgModel.title;
                    AppUtils.logDebug("MSG ID: " + fragment.msgId);
                    AppUtils.logDebug("MSG Size: " + msgModel.title.length());

                } else{
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // ensure we can save the position
            fragment.position = position;
            // Both arguments are the new page, so refreshPage marks the page just reached as seen.
            fragment.refreshPage(fragment.position, position);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
