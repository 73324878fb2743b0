/*
 * Holds a list row that shows a progress bar, looking up R.id.progressBar1 once in the constructor
 * and exposing it as the public progressBar field.
 */
package com.lornerex.msg.adapter.holder2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.lornerex.msg.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder
{
    Context context;
    public ProgressBar progressBar;

    public ProgressViewHolder(View view,Context context)
    {
        super(view);
        this.context = context;
        // A missing id leaves progressBar null, and a view of another type throws
        // ClassCastException out of the constructor.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[] colorsArr = {Color.WHITE, Color.RED};
        }
    }
}
