/*
 * Supplies the sign-up ViewPager with one inflated page per MetaModel, created in instantiateItem
 * and removed in destroyItem. The page view itself is the key object handed back to the pager,
 * which is why isViewFromObject compares by identity.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MetaModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One intro page of the sign-up screen per MetaModel: its image from url, title, subtitle and
 * number.
 */
public class SignupPagerAdapter extends PagerAdapter {
    Context context;
    List<MetaModel> pages;

    public SignupPagerAdapter(Context context, List<MetaModel> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so the pager never calls instantiateItem.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MetaModel page = pages.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.signup_page, container, false);
        ((TextView) view.findViewById(R.id.signup_title)).setText(page.title);
        ((TextView) view.findViewById(R.id.signup_text)).setText(page.subtitle);
        ((TextView) view.findViewById(R.id.signup_no)).setText(String.valueOf(page.count));
        // Picasso loads the image asynchronously; with a null or empty url no load is started and
        // the layout's own image stays.
        if (page.url != null && !page.url.isEmpty()) {
            Picasso.with(context).load(page.url).into((ImageView) view.findViewById(R.id.signup_img));
        }
        // The view was inflated with attachToRoot false, so it must be added here for the pager to
        // show it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
