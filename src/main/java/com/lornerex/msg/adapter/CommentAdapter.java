/*
 * Shows a post's comment thread, where each CommentModel's viewType picks the row: 4 is the post
 * header, 1 a comment, 2 a progress row, 3 a load-older row, and 6, 16 up to 106, or any type not
 * listed, an express ad row. The comment listener is passed into holders when they are created and
 * the load listener when they are bound, so both should be set before the list is shown. Ad
 * holders are resumed and paused as they enter and leave the window.
 */
package com.lornerex.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.holder2.AdHolder;
import com.lornerex.msg.adapter.holder2.CommentHolder;
import com.lornerex.msg.adapter.holder2.PostHeaderViewHolder;
import com.lornerex.msg.adapter.holder2.ProgressViewHolder;
import com.lornerex.msg.adapter.holder2.LoadOlderViewHolder;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.data.PostModel;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CommentModel> comments;
    /**
     * The same list as comments, under the name the comment loading task uses.
     */
    public List<CommentModel> items;
    public OnItemDetailedListener commentListener;
    ViewGroup parent = null;
    int selected;
    Context context = null;
    private final int commentViewType = 1;
    private final int itemLimit = 100;
    private int mode = 2;
    PostModel post;
    public String text = "";

    public CommentAdapter(List<CommentModel> data, Context context, PostModel post) {
        // Both fields start as the same list object, so edits through either show in both;
        // reassigning one field does not update the other.
        comments = data;
        items = data;
        this.context = context;
        selected = 0;
        this.post = post;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks getItemViewType() for a
        // position.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 4:
                PostHeaderViewHolder postViewHolder = (PostHeaderViewHolder) viewHolder;
                postViewHolder.bind();
                break;
            case 1:
                CommentHolder commentHolder = (CommentHolder) viewHolder;
                commentHolder.bind(comments.get(position));
                break;
            case 3:
                LoadOlderViewHolder loadOlderHolder = (LoadOlderViewHolder) viewHolder;
                // The loader is handed over on every bind, so a listener set later still reaches
                // load-older rows bound after that.
                loadOlderHolder.setLoader(loadListener);
                break;
            // These eleven types, 6 to 106 in steps of 10, must match the lists in
            // onCreateViewHolder(), onViewAttachedToWindow() and onViewDetachedFromWindow().
            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
            case 56:
            case 66:
            case 76:
            case 86:
            case 96:
            case 106:
                AdHolder expressAdHolder = (AdHolder) viewHolder;
                expressAdHolder.applyCardColor();

                break;

            // Progress rows need nothing here; types outside the listed set are built as ad
            // holders by onCreateViewHolder()'s default, but never get applyCardColor(), resume()
            // or pause().
            default:
                break;


        }
    }

    public void setCommentListener(OnItemDetailedListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setLoadListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Stays null until setLoadListener() is called.
     */
    private OnLoadMoreListener loadListener;

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the model, so every entry must carry one of the values
        // the switches below handle.
        return comments.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (i) {


            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
            case 56:
            case 66:
            case 76:
            case 86:
            case 96:
            case 106:


                View adView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.ads_express_item2, viewGroup, false);

                viewHolder = new AdHolder(adView, context);

                break;

            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.comment_list_item2, viewGroup, false);
                // The comment listener is captured at creation; changing it later does not reach
                // holders already built.
                viewHolder = new CommentHolder(view2, context, commentListener);
                break;
            case 2:
                View view3 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.progress_item, viewGroup, false);
                viewHolder = new ProgressViewHolder(view3, context);
                break;
            case 3:
                View view5 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.load_old_item, viewGroup, false);
                viewHolder = new LoadOlderViewHolder(view5, context);
                break;
            case 4:
                View view4 = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.post_list_item2, viewGroup, false);
                view4.setVisibility(View.VISIBLE);
                // The header needs commentListener to also be an OnPostItemListener; any other
                // object makes this cast throw ClassCastException, while null passes the cast and
                // is handed on.
                viewHolder = new PostHeaderViewHolder(view4, context, (OnPostItemListener) commentListener, post);
                break;
            // Any type not listed above falls back to an ad row.
            default:
                View view  = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.ads_express_item2, viewGroup, false);

                viewHolder = new AdHolder(view, context);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only ad holders resume here and pause in onViewDetachedFromWindow(); other types are
        // ignored.
        switch (holder.getItemViewType()) {
            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
            case 56:
            case 66:
            case 76:
            case 86:
            case 96:
            case 106:
                AdHolder expressAdHolder = (AdHolder) holder;
                expressAdHolder.resume();
                break;
            default:

                break;


        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
            case 56:
            case 66:
            case 76:
            case 86:
            case 96:
            case 106:
                AdHolder expressAdHolder = (AdHolder) holder;
                expressAdHolder.pause();
                break;
            default:

                break;


        }
    }
}
