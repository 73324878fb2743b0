/*
 * Drives the message list, using each MsgModel's priority field as its view type to choose a
 * message row (1), a progress row that starts loading (9), a prompt card for rating, recommending,
 * inviting or a Facebook like (2, 3, 4, 13), or one of several ad rows. Binding a prompt card
 * stores a delayed time under that card's PrefKeys key through AppUtils. The class also implements
 * MoveRemoveCallback, so outside code can change messages and then notify the list. The removing
 * flag lets a progress row start only one load until resetPending() is called.
 */
package com.lornerex.msg.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.AdHolder;
import com.lornerex.msg.adapter.holder2.AdViewHolder;
import com.lornerex.msg.adapter.holder2.InviteViewHolder;
import com.lornerex.msg.adapter.holder2.MsgViewHolder;
import com.lornerex.msg.adapter.holder2.NativeAdHolder;
import com.lornerex.msg.adapter.holder2.ProgressViewHolder;
import com.lornerex.msg.adapter.holder2.RecommendViewHolder;
import com.lornerex.msg.adapter.holder2.RateUsViewHolder;
import com.lornerex.msg.adapter.holder2.FacebookLikeViewHolder;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MoveRemoveCallback {
    public List<MsgModel> messages;
    public OnItemSwappedListener listener;
    ViewGroup parent = null;
    /**
     * Set by setMsgType(). It is passed to each message row on bind, and values 8 to 14 change how
     * the progress row loads.
     */
    int displayMode;
    Context context = null;
    private final int viewTypeMessage = 1;
    private final int itemLimit = 100;
    private int mode = 2;
    public String title = "";


    public MsgAdapter(List<MsgModel> data, Context context) {
        messages = data;
        this.context = context;
        displayMode = 0;
    }


    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when entries are added or removed above
        // it.
        return position;
    }

    @Override
    public void moveItem(int position, int offset) {
        // Nothing in messages is moved here; the call only rebinds offset rows starting at
        // position, so moveItem(3, 2) rebinds rows 3 and 4, and callers must reorder the list
        // themselves first.
        notifyItemRangeChanged(position, offset);

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Guards against a position of -1 before getItemViewType() indexes the list.
        if (position == RecyclerView.NO_POSITION)
            return;
        switch (getItemViewType(position)) {
            // Types 5 and 6 are bound here, but they are not in the attach and detach switches, so
            // they are never resumed or paused.
            case 5:
                NativeAdHolder nViewHolder = (NativeAdHolder) viewHolder;
                nViewHolder.bind();
                break;
            case 6:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                adViewHolder.bindAd();
                break;
            case 9:
                // A bound progress row asks for more data once; later binds are ignored until
                // resetPending() clears removing.
                if (!removing) {
                    if (loadListener != null) {
                        // In display modes 8 to 14, the progress entry stays in the list and
                        // loading starts at 1, but only when messages holds more than two entries.
                        // Every other mode removes the progress entry before calling onLoadMore().
                        switch (displayMode) {
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                                if(messages.size() > 2) {
                                    loadListener.onLoadMoreAt(1);
                                }

                                break;
                            default:
                                // The entry leaves messages with no notify call here, so the view
                                // learns of the removal only from a later notification.
                                messages.remove(position);
                                loadListener.onLoadMore();
                                break;
                        }
                    }
                    // The flag is set even when no loadListener exists, so a progress row bound
                    // before the listener is set blocks loading until resetPending().
                    removing = true;
                }
                break;
            case 1:
                MsgViewHolder msgViewHolder = (MsgViewHolder) viewHolder;
                // displayMode goes to every message row, so changing it through setMsgType() takes
                // effect as rows are rebound.
                msgViewHolder.bind(messages.get(position), displayMode);

                break;
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
            case 57:
            case 67:
            case 77:
            case 87:
            case 97:
            case 107:
                AdHolder expressAdHolder = (AdHolder) viewHolder;
                expressAdHolder.applyCardColor();

                break;

            case 2:
                RateUsViewHolder rateUsViewHolder = (RateUsViewHolder) viewHolder;
                rateUsViewHolder.bind();
                // Every bind, including rebinds after scrolling back, stores the time again: 2
                // under showRateKey here, then 14, 7 and 4 for the Facebook like, invite and
                // recommend cards below.
                AppUtils.storeDelayedTime(context, PrefKeys.showRateKey, 2);
                break;
            case 13:
                FacebookLikeViewHolder facebookLikeHolder = (FacebookLikeViewHolder) viewHolder;
                facebookLikeHolder.applyTheme();
                AppUtils.storeDelayedTime(context, PrefKeys.showFacebookKey, 14);
                break;
            case 4:
                InviteViewHolder inviteViewHolder = (InviteViewHolder) viewHolder;
                inviteViewHolder.applyTheme();
                AppUtils.storeDelayedTime(context, PrefKeys.showInviteKey, 7);
                break;
            case 3:
                RecommendViewHolder rateUsHolder = (RecommendViewHolder) viewHolder;
                rateUsHolder.applyStyle();
                AppUtils.storeDelayedTime(context, PrefKeys.showRecommendKey, 4);
                break;
            default:
                break;
        }
    }

    public void animateFlip(ImageView view, int type, boolean other) {

        // Loads the flip animator when other is true and rflip otherwise; the FlipListener
        // receives this adapter, the view and type.
        Animator animator = AnimatorInflater.loadAnimator(context, other? R.animator.flip : R.animator.rflip);
        animator.addListener(new FlipListener(this, view, type));
        animator.setTarget(view);
        animator.start();

    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnItemSwappedListener( OnItemSwappedListener listener) {
        this.listener = listener;
    }

    public void setMsgType(int i) {
        this.displayMode = i;
    }

    public void setSearchQuery(String stringExtra) {
        title = stringExtra;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    boolean animationEnabled;

    private OnLoadMoreListener loadListener;

    @Override
    public void removeItem( int index) {
        // Removes the entry from messages without notifying; follow with refreshItem() for the
        // same index, since RecyclerView expects the list to change before notifyItemRemoved().
        messages.remove(index);
    }

    @Override
    public int getSize() {
        return getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // priority doubles as the view type, so every entry needs a value that
        // onCreateViewHolder() handles.
        return messages.get(position).priority;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (i) {
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.message_list_item2, viewGroup, false);
                // Message, prompt and rate rows receive this adapter, so those holders can call
                // back into it.
                viewHolder = new MsgViewHolder(view2, context, this);
                break;
            case 9:
                View view8 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.progress_item, viewGroup, false);
                viewHolder = new ProgressViewHolder(view8, context);
                break;
            case 2:
                View view5 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.rate_us, viewGroup, false);
                viewHolder = new RateUsViewHolder(view5, context, this);
                break;
            case 13:
                View facebookLikeView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.facebook_like, viewGroup, false);
                viewHolder = new FacebookLikeViewHolder(facebookLikeView, context, this);
                break;
            case 4:
                View view4 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.invite_app, viewGroup, false);
                viewHolder = new InviteViewHolder(view4, context, this);
                break;
            case 3:
                View view6 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.recommand_us, viewGroup, false);
                viewHolder = new RecommendViewHolder(view6, context, this);
                break;
            case 5:
                View appAdView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.ads_my_apps, viewGroup, false);
                viewHolder = new NativeAdHolder(appAdView, context);
                break;
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
            case 57:
            // The bind, onViewAttachedToWindow and onViewDetachedFromWindow switches list these same types. A type added here must also be added
            // there to be bound, resumed and paused.
            case 67:
            case 77:
            case 87:
            case 97:
            case 107:

                View expressAdView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.ads_express_item2, viewGroup, false);

                viewHolder = new AdHolder(expressAdView, context);

                break;
            case 6:
                View view3 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.ads2, viewGroup, false);
                viewHolder = new AdViewHolder(view3, context);
                break;

            default:
                // An unhandled type yields null, and RecyclerView cannot use a null holder, so
                // every priority must be one of the values listed above.
                viewHolder = null;
                break;
        }

        return viewHolder;
    }
    /**
     * Starts false; the progress row sets it when it triggers a load, and resetPending() clears it
     * so the next bound progress row can load again.
     */
    private boolean removing;
    public void resetPending() {
        this.removing = false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // Only express ad holders resume here and pause in onViewDetachedFromWindow(); other
        // types are ignored.
        switch (holder.getItemViewType()) {
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
            case 57:
            case 67:
            case 77:
            case 87:
            case 97:
            case 107:
                AdHolder expressAdHolder = (AdHolder) holder;
                expressAdHolder.resume();
                break;
            default:

                break;


        }
    }

    @Override
    public void refreshItem(int pos) {
        // Reports pos as removed; the entry must already be gone from messages, as removeItem()
        // leaves it.
        notifyItemRemoved(pos);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Pausing on detach pairs with the resume() in onViewAttachedToWindow(), so an off-screen
        // express ad does not stay resumed.
        switch (holder.getItemViewType()) {
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
            case 57:
            case 67:
            case 77:
            case 87:
            case 97:
            case 107:
                AdHolder expressAdHolder = (AdHolder) holder;
                expressAdHolder.pause();
                break;
            default:

                break;


        }
    }

    public void clearSelection() {
        // Only rows whose read flag was set are cleared and passed to notifyItemChanged(i).
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).read) {
                messages.get(i).read = false;
                notifyItemChanged(i);
            }
        }
    }
}
