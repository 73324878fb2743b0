/*
 * PagerAdapter over a message list. instantiateItem inflates a page, fills it with the message
 * title in the stored font size, the theme colour and the bundled font, and adds it to the
 * container, while destroyItem removes it. The page view is itself the key object, so
 * isViewFromObject is a plain identity check.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.fragment.MessagePagerFragment;
import com.lornerex.msg.util.AppUtils;

import java.util.List;

/**
 * One page per message of MessagePagerFragment. Each page view is tagged with its index, and its
 * text sits in R.id.msg_text, so the fragment can find the shown page's text again.
 */
public class MessagePagerAdapter extends PagerAdapter {
    public List<MsgModel> messages;
    Context context;
    MessagePagerFragment fragment;

    public MessagePagerAdapter(Context context, List<MsgModel> messages, MessagePagerFragment fragment) {
        this.context = context;
        this.messages = messages;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return messages != null ? messages.size() : 0;
    }

    /**
     * The number of message pages (priority 1) in the list.
     */
    public int messageCount() {
        // Only priority 1 is counted. With three messages and one entry of priority 2, getCount
        // returns 4 and this method returns 3.
        int count = 0;
        for (MsgModel model : messages) {
            if (model.priority == 1)
                count++;
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.message_page, container, false);
        page.setTag(position);
        TextView msgText = (TextView) page.findViewById(R.id.msg_text);
        msgText.setText(messages.get(position).title);
        // Size is in sp from the stored "font_size", or 18 when none is stored, so it also follows
        // the system font scale.
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtils.getStoredInt("font_size", 18));
        msgText.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
        try {
            // The font is read from assets each time a page is made. If loading fails, the default
            // typeface stays.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/font2.otf");
            msgText.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page must be attached here, because ViewPager receives the returned object only as a
        // key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match them.
        return view == object;
    }
}
