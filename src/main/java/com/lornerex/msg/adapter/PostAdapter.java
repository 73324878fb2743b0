/*
 * Feeds post rows to a RecyclerView. Each PostModel's status is its view type; onCreateViewHolder
 * picks a layout and holder for it, and onBindViewHolder fills the row and, on the last row,
 * triggers paging. The paging state is the single field loadRequestedAt, which finishLoad and
 * reset clear. Ad holders are resumed and paused as their rows attach and detach. The list is the
 * caller's own object, not a copy.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.AdHolder;
import com.lornerex.msg.adapter.holder2.AdViewHolder;
import com.lornerex.msg.adapter.holder2.InviteViewHolder;
import com.lornerex.msg.adapter.holder2.NativeAdHolder;
import com.lornerex.msg.adapter.holder2.PostViewHolder;
import com.lornerex.msg.adapter.holder2.ProgressViewHolder;
import com.lornerex.msg.adapter.holder2.RecommendViewHolder;
import com.lornerex.msg.adapter.holder2.RateUsViewHolder;
import com.lornerex.msg.adapter.holder2.FacebookLikeViewHolder;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.util.List;

/**
 * The rows of the post lists. PostModel.status is the view type, as MsgModel.priority is in
 * MsgAdapter: 10 is a post, 9 a loading row, 2, 3, 4 and 13 are prompt cards, 5 and 6 are ads,
 * and 7, 17, 27, 37 are ads in the express layout. Binding the last row asks the load-more
 * listener for the next page, once per list size, until finishLoad or reset.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MoveRemoveCallback {
    /**
     * The one list of rows, under the name each list fragment uses: items (PostListFragment and
     * its tasks) and posts (PostListFragment2).
     */
    public List<PostModel> items;
    /**
     * The constructor sets this to the same list as items. Assigning a new list to one field
     * leaves the other on the old list, and getItemCount reads only items.
     */
    public List<PostModel> posts;
    /**
     * The search text that post rows highlight when the list type is 6.
     */
    public String tag = "";
    /**
     * The constructor's context, passed to every holder and to storeDelayedTime; inflation uses
     * the parent's context instead.
     */
    Context context = null;
    /**
     * Passed to each post row's bind; 0 until setMsgType is called.
     */
    int msgType = 0;
    OnPostItemListener listener;
    OnLoadMoreListener loadListener;
    /**
     * List size at which the last load-more request was made, or -1 for none; comparing it with
     * the current size allows at most one request per size.
     */
    private int loadRequestedAt = -1;

    public PostAdapter(List<PostModel> data, Context context) {
        items = data;
        posts = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but getItemViewType and reset use items directly.
        return items != null ? items.size() : 0;
    }

    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The status number is the view type with no mapping, so a new row kind needs a case in
        // both switches; a status with no case gets a loading row and no binding.
        return items.get(position).status;
    }

    public void setMsgType(int type) {
        this.msgType = type;
    }

    public void setItemListener(OnPostItemListener listener) {
        this.listener = listener;
    }

    public void setListener(OnPostItemListener listener) {
        setItemListener(listener);
    }

    public void setListListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadListener) {
        setListListener(loadListener);
    }

    /**
     * Empties the rows before a reload.
     */
    public void reset() {
        // This also empties the caller's list, since items is that same object. Clearing
        // loadRequestedAt lets the first page loaded afterwards ask for the next one.
        items.clear();
        loadRequestedAt = -1;
        notifyDataSetChanged();
    }

    public void clearItems() {
        reset();
    }

    /**
     * A page has been added: the next time the last row is shown, another page may be asked for.
     */
    public void finishLoad() {
        // Example: a request is made at size 20 and the list stays at 20. Calling finishLoad lets
        // the next bind of row 19 ask again; without it, size 20 is never asked for again.
        loadRequestedAt = -1;
    }

    /**
     * Redraws every row, after a font size or theme change.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position) {
        notifyItemRemoved(position);
    }

    public void removeItemRange(int position, int count) {
        notifyItemRangeChanged(position, count);
    }

    @Override
    public void moveItem(int position, int offset) {
        notifyItemRangeChanged(position, offset);
    }

    @Override
    public void removeItem(int index) {
        // Only the list changes here; nothing notifies the RecyclerView.
        items.remove(index);
    }

    @Override
    public int getSize() {
        return getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Views are inflated with attachToRoot false because RecyclerView adds the row view
        // itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 10:
                // Only post rows get the item listener; the prompt cards are given the adapter
                // itself.
                return new PostViewHolder(inflater.inflate(R.layout.post_list_item2, viewGroup, false), context, listener);
            case 2:
                return new RateUsViewHolder(inflater.inflate(R.layout.rate_us, viewGroup, false), context, this);
            case 13:
                return new FacebookLikeViewHolder(inflater.inflate(R.layout.facebook_like, viewGroup, false), context, this);
            case 4:
                return new InviteViewHolder(inflater.inflate(R.layout.invite_app, viewGroup, false), context, this);
            case 3:
                return new RecommendViewHolder(inflater.inflate(R.layout.recommand_us, viewGroup, false), context, this);
            case 5:
                return new NativeAdHolder(inflater.inflate(R.layout.ads_my_apps, viewGroup, false), context);
            case 6:
                return new AdViewHolder(inflater.inflate(R.layout.ads2, viewGroup, false), context);
            case 7:
            case 17:
            case 27:
            case 37:
                return new AdHolder(inflater.inflate(R.layout.ads_express_item2, viewGroup, false), context);
            default:
                // 9 and any unknown type show a loading row.
                return new ProgressViewHolder(inflater.inflate(R.layout.progress_item, viewGroup, false), context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // NO_POSITION is -1, which would make items.get throw.
        if (position == RecyclerView.NO_POSITION)
            return;
        // The casts rely on onCreateViewHolder having built the matching holder for the same type,
        // so both switches must list the same cases.
        switch (getItemViewType(position)) {
            case 10:
                ((PostViewHolder) viewHolder).bind(position, items.get(position), msgType, tag);
                break;
            case 2:
                ((RateUsViewHolder) viewHolder).bind();
                // storeDelayedTime runs on every bind of a prompt card, including rebinds while
                // scrolling, not only the first time it is shown.
                AppUtils.storeDelayedTime(context, PrefKeys.showRateKey, 2);
                break;
            case 13:
                ((FacebookLikeViewHolder) viewHolder).applyTheme();
                AppUtils.storeDelayedTime(context, PrefKeys.showFacebookKey, 14);
                break;
            case 4:
                ((InviteViewHolder) viewHolder).applyTheme();
                AppUtils.storeDelayedTime(context, PrefKeys.showInviteKey, 7);
                break;
            case 3:
                ((RecommendViewHolder) viewHolder).applyStyle();
                AppUtils.storeDelayedTime(context, PrefKeys.showRecommendKey, 4);
                break;
            case 5:
                ((NativeAdHolder) viewHolder).bind();
                break;
            case 6:
                ((AdViewHolder) viewHolder).bindAd();
                break;
            case 7:
            case 17:
            case 27:
            case 37:
                ((AdHolder) viewHolder).applyCardColor();
                break;
            default:
                break;
        }
        // The last row asks for the next page. A page that adds nothing leaves the size as it was,
        // so the end of the list is not asked for again. The loading row (9) stands for a page on
        // its way, after no post, so it asks for nothing.
        int count = getItemCount();
        // Example: with 20 rows, binding row 19 (status 10) sets loadRequestedAt to 20 and calls
        // onLoadMoreAt(19). Rebinding row 19 while the size is still 20 does nothing. Once 10 rows
        // are added, binding row 29 asks again. A last row with status 9 never asks.
        if (position == count - 1 && loadListener != null && loadRequestedAt != count && items.get(position).status != 9) {
            loadRequestedAt = count;
            loadListener.onLoadMoreAt(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only AdHolder rows are affected; each is resumed while on screen and paused by the
        // matching detach below.
        if (holder instanceof AdHolder)
            ((AdHolder) holder).resume();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof AdHolder)
            ((AdHolder) holder).pause();
    }
}
