/*
 * Fills a post card from a PostModel, but only when model.status is 10. For any other status bind
 * changes nothing, so a recycled card keeps what it showed before. On the status-10 path it resets
 * the action icons, builds a theme-tinted filter and a red one for stored likes, and loads the
 * post image with Picasso when sourceId is not "0". It also turns hashtags in the title into
 * content links and writes a relative date, the counts and the author text in a cached per-theme
 * color. It then applies the stored font size. postType 14 also schedules a RemovePostTask, and
 * postType 6 colors the search query in the title.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnPostItemListener;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;

import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class PostViewHolder extends RecyclerView.ViewHolder {

    Context context = null;
    OnPostItemListener adapter = null;

    /**
     * Set from bind's searchQuery on the status-10 path only.
     */
    String query = "";

    public TextView title;
    public TextView author;
    public TextView postDate;
    public TextView postCategory;
    public TextView likesCount;
    public TextView sharesCount;
    public ImageView likeButton;
    public ImageView moreButton;
    public ImageView commentButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView postImage;
    public FrameLayout imagePanel;

    public CardView card;
    ProgressBar progress;

    public PostViewHolder(View itemView, Context context, OnPostItemListener adapter) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;

        try {
            card = (CardView) itemView.findViewById(R.id.cv);
            title = (TextView) card.findViewById(R.id.label);
            author = (TextView) card.findViewById(R.id.author);
            postDate = (TextView) card.findViewById(R.id.post_date);
            postCategory = (TextView) card.findViewById(R.id.post_cat);
            likesCount = (TextView) card.findViewById(R.id.post_likes);
            sharesCount = (TextView) card.findViewById(R.id.post_shares);
            likeButton = (ImageView) card.findViewById(R.id.btn_like);
            moreButton = (ImageView) card.findViewById(R.id.btn_more);
            commentButton = (ImageView) card.findViewById(R.id.btn_comm);
            copyButton = (ImageView) card.findViewById(R.id.btn_copy);
            shareButton = (ImageView) card.findViewById(R.id.btn_share);
            postImage = (ImageView) card.findViewById(R.id.postImage);
            imagePanel = (FrameLayout) card.findViewById(R.id.img_panel);
            progress = (ProgressBar) card.findViewById(R.id.loading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ParseException goes back to bind, which prints it and leaves the date label's earlier text
     * in place.
     */
    private String localize(String date) throws ParseException {
        return com.lornerex.msg.util.AppUtils.formatRelativeTime(date);
    }

    public void bind(int position, PostModel model, int postType, String searchQuery) {
        if (model.status == 10) {
            copyButton.setImageResource(R.drawable.ic_action_copy);
            shareButton.setImageResource(R.drawable.ic_action_share);
            commentButton.setImageResource(R.drawable.ic_action_comm);
            likeButton.setImageResource(R.drawable.ic_action_like);
            this.query = searchQuery;
            if (AppUtils.getStoredBoolean("like_" + model.id, false)) {

            }

            if (postType == 14) {
                // Posting to the main looper runs the deletion after this bind returns, still on
                // the main thread, while the card is filled as usual.
                new Handler(Looper.getMainLooper()).post(new RemovePostTask(this, model));

            }
            int themeStyle = ThemeManager.getThemeResId();

            PorterDuffColorFilter active = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            TypedArray ta = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                    R.attr.iconColor,
                    R.attr.iconColor,});

            // Index 0 is the first requested attribute. If it does not resolve to a resource, the
            // attribute id itself goes to getColor.
            int iconColorRes = ta.getResourceId(0, R.attr.iconColor);
            int color = ContextCompat.getColor(context, iconColorRes);

            PorterDuffColorFilter iconFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
            ta.recycle();

            // This array stays open until the recycle call near the end of bind.
            TypedArray favIcons = context.getTheme().obtainStyledAttributes(themeStyle, new int[]{
                    R.attr.fav_icon_set,
                    R.attr.fav_icon,});

            // A sourceId of "0" hides the image panel. A null sourceId throws here, outside any
            // try.
            if (!model.sourceId.equals("0")) {
                imagePanel.setVisibility(View.VISIBLE);
                // The progress bar is shown before the load starts, and HidePanelsCallback
                // receives the result of the load into postImage.
                progress.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(context).load(model.sourceId).into(postImage, new HidePanelsCallback(this));
            } else {
                imagePanel.setVisibility(View.GONE);
            }

            moreButton.setOnClickListener(new AuthorActionClickListener(this, model));
            postCategory.setText(model.categoryId);
            // The first tint comes from the stored like_<id> flag. The comments check below can
            // override it.
            likeButton.setColorFilter(AppUtils.getStoredBoolean("like_" + model.id, false) ? active : iconFilter);
            copyButton.setOnClickListener(new CopyTextClickListener(this, model));
            shareButton.setOnClickListener(new CommentClickListener(this));

            sharesCount.setOnClickListener(new OptionsClickListener(this));
            commentButton.setOnClickListener(new MoreClickListener(this));
            likeButton.setOnClickListener(new LikeClickListener(this, model, iconFilter, active));
            title.setText(model.title);
            // A tag is one or more # followed by characters from the Arabic range أ to ي,
            // lowercase ASCII letters, digits, - or _, and it ends at a word boundary. In
            // "#news_24 now" the match is #news_24.
            final Pattern TAG_MATCHER = Pattern.compile("[#]+[أ-ي" + "a-z0-9-_]+\\b");
            String scheme = "content://" + AppUtils.getAppPackageName() + ".tagdetailsactivity/";
            Linkify.addLinks(title, TAG_MATCHER, scheme);
            String date = model.author;
            // The date is the part of model.author before its first dot. A value with nothing but
            // dots, or with no characters at all, has no token, and postDate is cleared.
            StringTokenizer st = new StringTokenizer(date);

            try {
                String pDate = st.nextToken(".");
                postDate.setText(localize(pDate));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.util.NoSuchElementException e) {
                postDate.setText("");
            }

            // With zero comments the like button always gets iconFilter, even when a like is stored.
            if (model.comments > 0) {
                // With 5 comments, the label reads 5 followed by the likes string.
                likesCount.setText(Integer.toString(model.comments) + " " + context.getString(R.string.likes));
                likesCount.setVisibility(View.VISIBLE);

                if (AppUtils.getStoredBoolean("like_" + model.id, false)) {
                    likeButton.setColorFilter(active);
                }
            } else {
                likeButton.setColorFilter(iconFilter);
                likesCount.setVisibility(View.INVISIBLE);
            }

            if (model.views > 0) {
                sharesCount.setText(Integer.toString(model.views) + " " + context.getString(R.string.pcomments));
                sharesCount.setVisibility(View.VISIBLE);
            } else {
                sharesCount.setVisibility(View.INVISIBLE);
                // Zero views also clears the text, so no earlier count stays behind the hidden
                // label.
                sharesCount.setText("");
            }
            title.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
            try {
                postDate.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                postCategory.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                likesCount.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                sharesCount.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                card.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                card.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each author keeps one color per theme, picked once and cached
            try {
                // The key joins the theme resource id with model.link stripped of @ and dots. So
                // @a.b under two different themes gives two separate entries.
                String authorColorKey = Integer.toString(ThemeManager.getThemeResId()) +
                        model.link.replace("@", "")
                                .replace(".", "");

                if (!HomeActivity.authorColors.containsKey(authorColorKey)) {
                    // The counter result minus one indexes authorColorRes, so it has to come back
                    // between 1 and the array length.
                    int randomColor = ContextCompat.getColor(context,
                            HomeActivity.authorColorRes[AppUtils.incrementCounter(PrefKeys.chatColorKey,
                                    HomeActivity.authorColorRes.length) - 1]);
                    // authorColors is a static map on HomeActivity, so a color picked here is
                    // reused by every later bind with the same key.
                    HomeActivity.authorColors.put(authorColorKey, randomColor);
                }
                author.setTextColor(HomeActivity.authorColors.get(authorColorKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the default of 18 sp, the title is 18 sp and the author 16 sp.
            int fontSize = AppUtils.getStoredInt("font_size",
                    18);
            // The share button fades back to full opacity if it was dimmed.
            shareButton.animate().alpha(1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            author.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            // The author label shows model.body, while model.author feeds the date above.
            author.setText(model.body);
            author.setOnClickListener(new TitleClickListener(this));

            try {
                AppUtils.logInt("Check Post Type", postType);
                // Highlight the search term inside the post text
                if (postType == 6) {
                    AppUtils.logMessage("Search Post", searchQuery);
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(model.title);
                    // If searchQuery is not in the title, start is -1 and setSpan throws. The
                    // inner catch then still sets the unstyled spannable as the title, with the
                    // tag links. A null searchQuery throws here instead, and the outer catch
                    // leaves the title unchanged.
                    int start_index = model.title.indexOf(searchQuery);
                    // For the title "good day" and the query "day", start is 5 and end is 8, so
                    // only "day" is colored.
                    int end_index = start_index + searchQuery.length();

                    try {
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                                R.color.colorAccent)), start_index, end_index,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Setting the spannable replaces the linked text, so the tag links are added
                    // again.
                    title.setText(spannable);
                    Linkify.addLinks(title, TAG_MATCHER, scheme);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // If recycle throws, the three tints below are skipped and nothing is printed.
                favIcons.recycle();

                commentButton.setColorFilter(iconFilter);
                copyButton.setColorFilter(iconFilter);
                shareButton.setColorFilter(iconFilter);
            } catch (Exception e) {
            }


        }
    }

}
