/*
 * Holds a divider row for CategoryAdapter's type 7; it keeps a reference to the adapter but binds
 * nothing.
 */
package com.lornerex.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LineViewHolder extends RecyclerView.ViewHolder {

    final CategoryAdapter adapter;

    LineViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        adapter = categoryAdapter;
    }
}
