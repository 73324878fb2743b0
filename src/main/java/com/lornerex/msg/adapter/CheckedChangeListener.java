/*
 * Writes a check box toggle into the model at the holder's current adapter position, then stores
 * it through MessageDao as 1 for checked or 0 for unchecked.
 */
package com.lornerex.msg.adapter;

import android.widget.CompoundButton;

import com.lornerex.msg.database.MessageDao;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CategoryShowAdapter adapter;
    final CardHolder holder;

    CheckedChangeListener(CategoryShowAdapter categoryShowAdapter, CardHolder cardHolder) {
        adapter = categoryShowAdapter;
        holder = cardHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position is read when the toggle happens, not when the row was bound.
        adapter.items.get(holder.getAdapterPosition()).isShown = isChecked;
        int checked = isChecked ? 1 : 0;
        MessageDao.setCategoryVisibility(adapter.items.get(holder.getAdapterPosition()).id, adapter.context, checked);
    }
}
