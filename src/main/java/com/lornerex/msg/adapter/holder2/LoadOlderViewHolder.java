/*
 * Footer row holder for loading older items. The constructor finds the progress bar and loads the
 * rotate animation. setLoader() stores a load-more callback, triggers it at once and attaches
 * DismissClickListener to the whole row.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lornerex.msg.R;
import com.lornerex.msg.adapter.OnLoadMoreListener;

/**
 * Footer row showing load progress. Attaching a loader asks for the next items.
 */
public class LoadOlderViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar = null;
    ImageView imageView = null;
    Animation rotateAnimation = null;
    /**
     * Public, so other code can read the current loader, but only setLoader() also triggers a
     * load.
     */
    public OnLoadMoreListener loader = null;
    View itemView;
    Context context;

    public LoadOlderViewHolder(View itemView, Context context) {
        super(itemView);
        this.context  =context;
        this.itemView = itemView;
        progressBar = (ProgressBar) this.itemView.findViewById(R.id.progress);
        rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate);

        if(Build.VERSION.SDK_INT>=21) {
            int colors[] = {Color.WHITE, Color.RED};
        }

    }

    // Stores the loader, asks it for more items and sets the dismiss click
    public void setLoader(OnLoadMoreListener loader) {
        // Each call with a non-null loader requests more items at once. A null loader only
        // installs the click handler.
        this.loader = loader;
        if(this.loader!=null)
            this.loader.onLoadMore();

        // Every call attaches a new DismissClickListener holding this holder, which replaces the
        // one set by the previous call.
        itemView.setOnClickListener(new DismissClickListener(this));
    }
}
