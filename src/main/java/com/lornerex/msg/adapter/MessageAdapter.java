/*
 * Turns a list of MsgModel entries into a mixed feed of message cards, several kinds of ad, and
 * recommend, invite and rate-us cards. Each entry's priority field serves as its view type, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder all dispatch on the same value. Message
 * rows are tinted from the current theme's attributes and wired to copy, share, open and favorite
 * listeners, and the favorite listener calls back into startFlipAnimation. Listeners that remove a
 * card get the holder and read its position when clicked, then edit messages and send the notify
 * calls themselves.
 */
package com.lornerex.msg.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so one count is shared by every adapter instance; AdCountListener raises it after
     * each loaded banner and onCreateViewHolder reads its parity to size the next one.
     */
    public static int adCount = 0;
    /**
     * The order of this list and the priority of each entry decide what each row shows; the
     * listeners remove entries from it directly, so it must be a mutable list.
     */
    public List<MsgModel> messages;
    OnItemMovedListener itemListener;
    /**
     * Mode 2 makes a favorite toggle drop the row from the list (see FavoriteClickListener) and
     * mode 6 turns on keyword highlighting in titles; other values get no special handling in this
     * adapter.
     */
    int mode;
    /**
     * Read only in mode 6, and then it must be non-null, because indexOf and length are called on
     * it outside any try block.
     */
    String keyword;
    /**
     * Used for inflation, theme lookups, assets and stored preferences; the invite and recommend
     * listeners cast it to HomeActivity and Activity, so those cards work only when it is that
     * activity.
     */
    Context context;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType)

    {
        // Stays null when viewType matches none of the branches, and that null is what the final
        // return hands back.
        RecyclerView.ViewHolder holder = null;


        // Each of the three ad branches inflates its own layout and passes it, with this adapter
        // and the context, to a dedicated holder that loads the ad later, at bind time.
        if (viewType == ViewType.AD_FACEBOOK) {
            LinearLayout v2 =
                    (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ads2, viewGroup, false);
            holder = new FacebookAdViewHolder(this, v2, context);
            return holder;
        }

        if (viewType == ViewType.AD_NATIVE) {
            View adsView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ads, viewGroup, false);
            holder = new NativeAdViewHolder(this, adsView, context);
            return holder;
        }

        if (viewType == ViewType.AD_GOOGLE) {
            View googleAdView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_ads_item, viewGroup, false);
            holder = new GoogleAdViewHolder(this, googleAdView, context);
            return holder;
        }

        // The banner is built in code instead of inflated and starts loading here, at creation; no
        // branch in onBindViewHolder tests AD_BANNER, so nothing more happens to it on bind.
        if (viewType == ViewType.AD_BANNER) {
            AdView v1 = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            v1.setAdListener(new AdCountListener(this));
            // Size follows adCount parity: counts 0, 2 and 4 get AdSize.BANNER, while 1 and 3 get
            // AdSize.MEDIUM_RECTANGLE. Banners created before the count changes all get the same
            // size.
            if (adCount % 2 == 0)
                v1.setAdSize(AdSize.BANNER);
            else
                v1.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // The ad unit id comes from the stored "admob_banner" string, and the literal is used
            // only when nothing is stored.
            String admobBanner = AppUtils.getStoredString(context, "admob_banner", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            v1.setAdUnitId(admobBanner);

            v1.loadAd(adRequest);
            MessageCardViewHolder messageViewHolder = new MessageCardViewHolder(v1);
            holder = messageViewHolder;
            return holder;
        }


        if (viewType == ViewType.MESSAGE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_list_item2, viewGroup, false);
            MessageCardViewHolder messageViewHolder = new MessageCardViewHolder(view);
            holder = messageViewHolder;
            return holder;
        }

        // PLUS_ONE has its own holder type, while RATE_US and INVITE below share RateUsViewHolder
        // over different layouts; onBindViewHolder sets their text and click listener by type.
        if (viewType == ViewType.PLUS_ONE) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommand_us, viewGroup, false);
            PlusOneViewHolder rateUsViewHolder = new PlusOneViewHolder(this, cardView, context);

            holder = rateUsViewHolder;

            return holder;
        }

        if (viewType == ViewType.RATE_US) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rate_us, viewGroup, false);
            RateUsViewHolder rateUsViewHolder = new RateUsViewHolder(this, cardView, context);

            holder = rateUsViewHolder;

            return holder;
        }

        if (viewType == ViewType.INVITE) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_app, viewGroup, false);
            RateUsViewHolder rateUsViewHolder = new RateUsViewHolder(this, cardView, context);

            holder = rateUsViewHolder;

            return holder;
        }


        // Reached only for an unknown view type, returning the null set at the start.
        return holder;
    }

    /**
     * Ad types and PLUS_ONE look up their type with holder.getAdapterPosition(), while INVITE,
     * RATE_US and MESSAGE use the position argument; both index into messages.
     */
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, final int position)

    {


        // Handed to the listeners and callbacks below, which read from it, at click time, the
        // row to update or remove.
        RecyclerView.ViewHolder container = holder;


        // Each ad holder loads its content and the method returns at once, so none of the card
        // styling further down runs for ad rows.
        if (getItemViewType(holder.getAdapterPosition()) == ViewType.AD_NATIVE) {
            NativeAdViewHolder v2 =
                    (NativeAdViewHolder) holder;

            v2.loadAd(position);
            return;
        } else if (getItemViewType(holder.getAdapterPosition()) == ViewType.AD_GOOGLE) {
            GoogleAdViewHolder googleAdHolder = (GoogleAdViewHolder) holder;
            boolean loaded = googleAdHolder.loadAd(holder.getAdapterPosition());
            if (!loaded) {
            }
            return;
        } else  if (getItemViewType(holder.getAdapterPosition()) == ViewType.AD_FACEBOOK) {
            FacebookAdViewHolder facebookAdHolder = (FacebookAdViewHolder) holder;
            boolean loaded = facebookAdHolder.loadAd(holder.getAdapterPosition());
            if (!loaded) {
            }
            return;
        }

        if (getItemViewType(holder.getAdapterPosition()) == ViewType.PLUS_ONE) {


            try {
                // Runs on every bind of this card, so it is called again whenever the card scrolls
                // back into view and is rebound.
                AppUtils.storeCurrentTime(context, PrefKeys.showRecommendKey);

                PlusOneViewHolder rateUsHolder = (PlusOneViewHolder) holder;

                // Each styling step has its own try, so a missing view or theme attribute skips
                // only that step and the rest still apply.
                try {
                    rateUsHolder.rateCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
                } // bg cardview
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
                } // title
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    (rateUsHolder.rateCard.findViewById(R.id.line)).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Title and body come from stored strings, with the string resources as fallback
                // when none is stored.
                try {
                    ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("recommend_title", context.getResources().getString(R.string.rec_title)));
                } // title
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("recommend_text", context.getResources().getString(R.string.recommand_us_plus)));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }


                try {
                    // The typeface is created from assets again on each bind of this card.
                    Typeface font3 = Typeface.createFromAsset(context.getAssets(), "fonts/105.ttf");
                    ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setTypeface(font3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When plusOneButton is null no callback is attached, and the rest of the card is
                // still styled.
                if (rateUsHolder.plusOneButton != null) {
                    // The callback receives the holder so it can remove this card after a
                    // click.
                    rateUsHolder.plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.lornerex.msg", new RecommendResultCallback(this, container));
                }
            } catch (Exception ex) {
                // The outer catch covers the holder cast and anything the inner tries do not, such
                // as the stored-time call.
                ex.printStackTrace();
            }
        }


        // Unlike the blocks above, this check and the ones after it look up the type by the bind
        // position.
        if (getItemViewType(position) == ViewType.INVITE) {

            AppUtils.storeCurrentTime(context, PrefKeys.showInviteKey);
            AppUtils.logDebug("SHOW INVITE");


            // INVITE rows are cast to RateUsViewHolder because onCreateViewHolder builds them with
            // that class.
            RateUsViewHolder rateUsHolder = (RateUsViewHolder) holder;

            try {
                rateUsHolder.rateCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } // bg cardview
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
            } // title
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }


            Typeface font = null;


            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/105.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Title and body come from the stored "invite_title" and "invite_text" strings, with
            // string resources as fallback.
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("invite_title", context.getResources().getString(R.string.invitation_title)));
            } // title
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("invite_text", context.getResources().getString(R.string.invite)));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // The click removes this card at the holder's index at click time.
            rateUsHolder.rateCard.setOnClickListener(new InviteClickListener(this, container));
        }


        // Themed like the invite card, plus the divider color, and its click listener gets the
        // holder so it can find the row at click time.
        if (getItemViewType(position) == ViewType.RATE_US) {

            AppUtils.storeCurrentTime(context, PrefKeys.showRateKey);
            RateUsViewHolder rateUsHolder = (RateUsViewHolder) holder;

            try {
                rateUsHolder.rateCard.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } // bg cardview
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));
            } // title
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // Text comes from the stored "rate_title" and "rate_text" strings, with string
            // resources as fallback.
            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rtitle)).setText(AppUtils.getStoredStringOrDefault("rate_title", context.getResources().getString(R.string.rate_us_title)));
            } // title
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                ((TextView) rateUsHolder.rateCard.findViewById(R.id.rbody)).setText(AppUtils.getStoredStringOrDefault("rate_text", context.getResources().getString(R.string.rate_us_text)));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            Typeface font = null;

            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/105.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                (rateUsHolder.rateCard.findViewById(R.id.line)).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            rateUsHolder.rateCard.setOnClickListener(new RatingClickListener(this, container));

        }

        if (getItemViewType(position) == ViewType.MESSAGE) {


            final MessageCardViewHolder messageViewHolder = (MessageCardViewHolder) holder;


            final ImageView favoriteImageView = messageViewHolder.favButton;

            // Set on every bind so a recycled holder shows these icons whatever row it showed
            // before.
            messageViewHolder.copyButton.setImageResource(R.drawable.ic_action_copy);
            messageViewHolder.shareButton.setImageResource(R.drawable.ic_action_share);
            messageViewHolder.newBadge.setImageResource(R.drawable.ic_action_new_w);
            messageViewHolder.shareWhatsButton.setImageResource(R.drawable.ic_action_whats);


            // The entry is fetched by the bind position; copy and favorite listeners capture it
            // directly, while the share, WhatsApp and open listeners get the holder instead.
            final MsgModel msg = messages.get(position);
            messageViewHolder.cardView.setTag(msg);

            messageViewHolder.copyButton.setOnClickListener(new CardCopyClickListener(this, msg));
            messageViewHolder.shareButton.setOnClickListener(new CardShareClickListener(this, messageViewHolder, holder));
            messageViewHolder.shareWhatsButton.setOnClickListener(new CardWhatsappClickListener(this, messageViewHolder, holder));

            // clearAnimation stops any grow animation left from an earlier bind of this recycled
            // holder before it starts again; rows that are not starred hide the badge.
            if (msg.starred) {
                messageViewHolder.newBadge.setVisibility(View.VISIBLE);
                messageViewHolder.newBadge.clearAnimation();

                Animation grow = AnimationUtils.loadAnimation(context, R.anim.grow);
                messageViewHolder.newBadge.startAnimation(grow);
            } else {
                messageViewHolder.newBadge.setVisibility(View.GONE);
            }

            // In mode 6 this plain title is replaced further down by a highlighted copy.
            messageViewHolder.title.setText(msg.title);
            messageViewHolder.title.setTextColor(AppUtils.getThemeColor(R.attr.messageTextColor));

            try {
                messageViewHolder.cardView.setCardBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
            } // bg cardview
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                (messageViewHolder.cardView.findViewById(R.id.line)).setBackgroundColor(AppUtils.getThemeColor(R.attr.dividerColor));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                messageViewHolder.category.setTextColor(AppUtils.getThemeColor(R.attr.detailTextColor));
            } // category
            catch (Exception ex) {
                ex.printStackTrace();
            }

            Typeface font = null;


            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/font2.otf");
                messageViewHolder.category.setTypeface(font);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The category text is two sp smaller than the title: with the default 18, the title
            // is 18 sp and the category 16 sp.
            int textSize = AppUtils.getStoredInt("font_size", 18);
            messageViewHolder.shareButton.animate().alpha(1);
            messageViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            messageViewHolder.category.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);


            // Colors only the first match in red, case-sensitive as indexOf is. Example: title
            // "good morning", keyword "morning" gives start 5, length 7, span 5 to 12. With no
            // match start is -1, setSpan throws, the catch logs it, and the unhighlighted
            // spannable is still set.
            if ((mode == 6)//search mode
                    ) {
                Spannable word = Spannable.Factory.getInstance().newSpannable(msg.title);
                int startIndex = msg.title.indexOf(keyword);
                int len = keyword.length();
                int endIndex = startIndex + len;
                try {
                    word.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                messageViewHolder.title.setText(word);
            }


            // The theme style resource against which the icon color and favorite icons are looked
            // up below.
            int themeId = ThemeManager.getThemeResId();

            int designColorId = R.attr.iconColor;
            PorterDuffColorFilter redFilter;
            redFilter = new PorterDuffColorFilter(
                    Color.RED,
                    PorterDuff.Mode.MULTIPLY);

            // Both slots ask for iconColor, and only index 0 is read.
            int[] att = new int[]{
                    R.attr.iconColor,                //index 0
                    R.attr.iconColor                //index 1
            };

            TypedArray ta = context.getTheme().obtainStyledAttributes(
                    themeId,                            //style resource
                    att);                            //desired attributes

            // Resolves iconColor to a resource id in the theme style, and falls back to the
            // attribute id itself when the style does not set it; the id then feeds
            // ContextCompat.getColor.
            designColorId = ta.getResourceId(0, R.attr.iconColor);


            // The category line shows the entry's text field, looked up again by the same
            // position.
            messageViewHolder.category.setText(messages.get(position).text);
            PorterDuffColorFilter iconFilter = new PorterDuffColorFilter(
                    ContextCompat.getColor(context,
                            designColorId),
                    PorterDuff.Mode.MULTIPLY);

            // Recycled once its value has been read; the array must not be read after this call.
            ta.recycle();


            // Index 0 holds the pinned icon and index 1 the unpinned one; the pinned flag picks
            // between them below.
            int[] favAtt = new int[]{
                    R.attr.fav_icon_set,                //index 0
                    R.attr.fav_icon                //index 1
            };

            TypedArray favTa = context.getTheme().obtainStyledAttributes(
                    themeId,                            //style resource
                    favAtt);                            //desired attributes

            // The catch is empty, so a failure here skips the remaining icon and tint steps of
            // this block without any log.
            try {
                // Either index falls back to R.attr.fav_icon when the theme style does not set
                // that slot.
                int favIconId = messages.get(position).pinned ? favTa.getResourceId(0, R.attr.fav_icon) : favTa.getResourceId(1, R.attr.fav_icon);
                favoriteImageView.setImageResource(favIconId);
                favTa.recycle();
                // iconFilter is the default tint for all four icons. Pinned rows get it replaced
                // further down, so that later step must stay after this one.
                favoriteImageView.setColorFilter(iconFilter);
                messageViewHolder.copyButton.setColorFilter(iconFilter);
                messageViewHolder.shareButton.setColorFilter(iconFilter);
                messageViewHolder.shareWhatsButton.setColorFilter(iconFilter);
            } catch (Exception ex) {
            }


            // The favorite listener gets redFilter as its pinned tint and iconFilter as its
            // unpinned one, so a click retints the icon the same way bind does.
            messageViewHolder.cardView.setOnClickListener(new CardOpenClickListener(this, messageViewHolder, holder));
            messageViewHolder.favButton.setOnClickListener(new FavoriteClickListener(this, msg, redFilter, iconFilter, container));


            try {
                // Badge tint follows the stored "themes" value: "0", the default, gives red and
                // "1" the theme icon color; any other number leaves the badge's current filter,
                // and a non-numeric value throws NumberFormatException, which is caught and
                // logged.
                String theme = AppUtils.getStoredStringOrDefault("themes", "0");
                switch (Integer.parseInt(theme)) {
                    case 0:
                        messageViewHolder.newBadge.setColorFilter(redFilter);
                        break;
                    case 1:
                        messageViewHolder.newBadge.setColorFilter(iconFilter);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Must run after the iconFilter pass, otherwise pinned icons would lose their red tint.
            if (messages.get(position).pinned)

                messageViewHolder.favButton.setColorFilter(redFilter);


        }


    }


    /**
     * Called by FavoriteClickListener with the new pinned state: true plays the flip animator,
     * false plays rflip. The new drawable id is not set here but handed to FlipEndListener along
     * with the image.
     */
    void startFlipAnimation(ImageView image, int newResId, final boolean isStarred) {
        int animatorResId = isStarred ? R.animator.flip : R.animator.rflip;

        Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);


        animator.addListener(new FlipEndListener(this, image, newResId));


        // The target must be set before start so the animator drives this ImageView.
        animator.setTarget(image);
        animator.start();
    }


    @Override
    public int getItemViewType(int position) {
        // The entry's priority is the view type, so it has to equal one of the ViewType constants;
        // a value matching none makes onCreateViewHolder return null.
        return messages.get(position).priority;
    }


}
