/*
 * Renders one PostModel as a card. The constructor looks up every view under R.id.cv and keeps the
 * listener and model. bind() fills in the text, image, counts and colours, and gives each button
 * its own click listener class that holds this holder. Like state comes from the stored flag
 * like_<id>, and author colours come from the shared HomeActivity.authorColors cache, filled from
 * a rotating palette counter. bind() touches views, so it must run on the UI thread, and
 * PostImageLoadCallback finishes the image part after Picasso's load ends.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

/**
 * Holder for a post card. The model is fixed at construction, so bind() always shows that same
 * post.
 */
public class PostHeaderViewHolder extends RecyclerView.ViewHolder
{
    Context context;
    /**
     * Kept as passed in, and it may be null.
     */
    OnPostItemListener listener = null;
    PostModel model;

    public CardView cardView;
    public TextView labelView;
    public TextView authorView;
    public TextView dateView;
    public TextView likesView;
    public TextView sharesView;
    public ImageView likeButton;
    public ImageView moreButton;
    public ImageView commentButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView postImage;
    public FrameLayout imagePanel;
    /**
     * Made visible when an image load starts. PostImageLoadCallback is given this holder to change
     * it once the load finishes.
     */
    ProgressBar progressBar;

    /**
     * If R.id.cv is missing, cardView is null, the next lookup throws, and every later field stays
     * null.
     */
    public PostHeaderViewHolder(View view, Context context, OnPostItemListener l,PostModel model) {
        super(view);
        this.context = context;
        listener = l;
        this.model = model;
        try {

            cardView = (CardView) view.findViewById(R.id.cv);
            labelView = (TextView) cardView.findViewById(R.id.label);
            authorView = (TextView) cardView.findViewById(R.id.author);
            dateView = (TextView) cardView.findViewById(R.id.post_date);
            likesView = (TextView) cardView.findViewById(R.id.post_likes);
            sharesView = (TextView) cardView.findViewById(R.id.post_shares);
            likeButton = (ImageView) cardView.findViewById(R.id.btn_like);
            moreButton = (ImageView) cardView.findViewById(R.id.btn_more);
            commentButton = (ImageView) cardView.findViewById(R.id.btn_comm);
            copyButton = (ImageView) cardView.findViewById(R.id.btn_copy);
            shareButton = (ImageView) cardView.findViewById(R.id.btn_share);
            postImage = (ImageView) cardView.findViewById(R.id.postImage);
            imagePanel = (FrameLayout)  cardView.findViewById(R.id.img_panel);
            progressBar = (ProgressBar) cardView.findViewById(R.id.loading);

        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Declares ParseException. In bind() that exception is only printed, and the date view keeps
     * its previous text.
     */
    private String formatText(String dateUTC) throws ParseException
    {
        return AppUtils.formatRelativeTime(dateUTC);
    }

    /**
     * Needs every view field to have been found in the constructor, because none is null-checked
     * here, and model.sourceId, author, link and body must be non-null for their steps to run.
     */
    public void bind()
    {
        // Only status 10 is rendered. Any other status leaves the views as they were.
        if(model.status==10) {
            copyButton.setImageResource(R.drawable.ic_action_copy);
            shareButton.setImageResource(R.drawable.ic_action_share);
            commentButton.setImageResource(R.drawable.ic_action_comm);
            likeButton.setImageResource(R.drawable.ic_action_like);

            if ((AppUtils.getStoredBoolean("like_" + model.id, false)));
            int themeResId = ThemeManager.getThemeResId();
            // The red MULTIPLY filter marks a liked post. dimFilter below uses the theme's icon
            // colour for all other icons.
            PorterDuffColorFilter activeFilter = new PorterDuffColorFilter(
                    Color.RED, PorterDuff.Mode.MULTIPLY);

            // Reads iconColor for the current theme as a resource id. The array is recycled once
            // the id is read.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(themeResId, new int[]{R.attr.iconColor, R.attr.iconColor});
            int color = attributes.getResourceId(0, R.attr.iconColor);
            // ContextCompat.getColor turns the resource id into an ARGB value. With MULTIPLY, each
            // icon pixel is scaled by it, so white parts of an icon take that colour exactly.
            PorterDuffColorFilter dimFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);
            attributes.recycle();

            // Recycled in the last try of bind(), together with the dim tints on the other
            // buttons.
            TypedArray favIcons = context.getTheme().obtainStyledAttributes(themeResId,new int[]{R.attr.fav_icon_set,R.attr.fav_icon});

            // sourceId "0" means no image. bind() has no outer catch, so a null sourceId throws
            // out of bind().
            if (!model.sourceId.equals("0")) {
                imagePanel.setVisibility(View.VISIBLE);
                // The panel and spinner stay visible until PostImageLoadCallback hides one of
                // them.
                progressBar.setVisibility(View.VISIBLE);
                // sourceId is passed to Picasso as the image location. The load finishes later,
                // and PostImageLoadCallback receives this holder to update the panel and spinner.
                com.squareup.picasso.Picasso.with(context).load(model.sourceId).into(postImage, new PostImageLoadCallback(this));
            }
            else imagePanel.setVisibility(View.GONE);


            // This first like tint is replaced below by the comments-count branch.
            this.likeButton.setColorFilter((AppUtils.getStoredBoolean("like_" + model.id, false)) ? activeFilter : dimFilter);

            // Every bind creates fresh listeners holding this holder, and they replace those set
            // by the previous bind.
            copyButton.setOnClickListener(new PostCopyClickListener(this));

            shareButton.setOnClickListener(new PostShareClickListener(this));

            // Tapping the shares count, not a button, sends code 15.
            sharesView.setOnClickListener(new PostOptionsClickListener(this));

            commentButton.setOnClickListener(new PostCommentClickListener(this));

            // Argument order matters. PostLikeClickListener uses its first filter (dimFilter) when
            // like_<id> is set and the second (red) otherwise.
            likeButton.setOnClickListener(new PostLikeClickListener(this,dimFilter,activeFilter));

            labelView.setText(model.title);
            // Matches one or more '#' followed by Arabic letters, lowercase Latin, digits, '-' or
            // '_'. For example, "#news_1" matches, but uppercase letters end the match.
            Pattern mentionPattern = Pattern.compile("[#]+[أ-يa-z0-9-_]+\\b");
            String scheme = "content://" + AppUtils.getAppPackageName() + ".tagdetailsactivity/";
            Linkify.addLinks(labelView, mentionPattern, scheme);

            // The date is taken from model.author, and only the text before the first '.' is
            // formatted: "abc.500" is passed on as "abc".
            String d = model.author;
            StringTokenizer tokenizer = new StringTokenizer(d);
            // An empty author, or one made only of dots, throws NoSuchElementException, which the
            // second catch takes: the date is shown empty.
            try {
                this.dateView.setText(formatText(tokenizer.nextToken(".")));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.util.NoSuchElementException e) {
                this.dateView.setText("");
            }

            // The comments count drives the likes label. At zero the label is hidden and the like
            // tint is reset to dim, even when like_<id> is set.
            if (model.comments > 0) {
                // For example, comments 3 gives "3 " followed by the likes string. The likes label
                // counts model.comments, not model.views.
                this.likesView.setText(Integer.toString(model.comments) + " " + context.getString(R.string.likes));
                this.likesView.setVisibility(View.VISIBLE);

                if ((AppUtils.getStoredBoolean("like_" + model.id, false)))
                    this.likeButton.setColorFilter(activeFilter);
            } else {
                this.likeButton.setColorFilter(dimFilter);
                this.likesView.setVisibility(View.INVISIBLE);
            }

            // The views count drives the shares label. At zero the label is hidden and its text
            // cleared.
            if (model.views > 0) {
                // For example, views 12 gives "12 " followed by the pcomments string on the shares
                // label.
                this.sharesView.setText(Integer.toString(model.views) + " " + context.getString(R.string.pcomments));
                this.sharesView.setVisibility(View.VISIBLE);

            } else {
                this.sharesView.setVisibility(View.INVISIBLE);
                this.sharesView.setText("");
            }

            // This call has no try of its own, so if it throws, bind() stops before the date, card
            // and divider colours are applied.
            labelView.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));

            try {
                this.dateView.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                this.likesView.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                this.sharesView.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                cardView.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each theming call has its own try, so a missing divider or attribute does not
                // stop the calls after it.
                cardView.findViewById(R.id.line).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Colours are cached per name with '@' and '.' removed, so "a.b@c" and "ab@c" share
            // one colour.
            try {
                //get chat color
                String name = model.link;
                name = name.replace("@", "").replace(".", "");
                if (!HomeActivity.authorColors.containsKey(name)) {
                    // The counter result minus 1 indexes authorColorRes, so it must stay within
                    // 1..length. Each new name then gets a palette entry once, and the entry is
                    // reused after that.
                    int authorColor = ContextCompat.getColor(context, HomeActivity.authorColorRes[AppUtils.incrementCounter(PrefKeys.chatColorKey, HomeActivity.authorColorRes.length) - 1]);
                    // HomeActivity.authorColors is static, so the colour picked here is reused by
                    // every holder showing the same name, until the cache is cleared.
                    HomeActivity.authorColors.put(name, authorColor);
                }
                // If model.link is null, the replace calls above throw first, the catch prints it,
                // and the author text keeps its previous colour.
                authorView.setTextColor(HomeActivity.authorColors.get(name));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // font_size defaults to 18 sp. The author line is 2 sp smaller, so 18 gives 16.
            int fontSize = AppUtils.getStoredInt("font_size", 18);
            // Animates the share button to full opacity, so a recycled view that was left partly
            // faded becomes fully visible.
            this.shareButton.animate().alpha(1.0f);

            this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            this.authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            // The author line shows model.body, while its colour key comes from model.link.
            this.authorView.setText(model.body);
            // The listener gets this holder, so it always acts on the fixed model given at
            // construction.
            this.authorView.setOnClickListener(new PostAuthorClickListener(this));

            try {
                // The recycle runs first in this try, so if it throws, the three dim tints below
                // are skipped without any trace.
                favIcons.recycle();
                // Comment, copy and share always get the dim tint. Only the like button switches
                // to red.
                this.commentButton.setColorFilter(dimFilter);
                this.copyButton.setColorFilter(dimFilter);
                this.shareButton.setColorFilter(dimFilter);

            } catch (Exception ex) {
            }
        }
    }

}
