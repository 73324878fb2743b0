/*
 * Hides the imageView5 view inside the owning LoadOlderViewHolder's item with GONE on tap, while
 * the row itself stays in the list.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.lornerex.msg.R;

class DismissClickListener implements View.OnClickListener {
    final LoadOlderViewHolder owner;

    DismissClickListener(LoadOlderViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.itemView.findViewById(R.id.imageView5).setVisibility(View.GONE);
    }
}
