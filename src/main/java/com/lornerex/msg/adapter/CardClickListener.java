package com.lornerex.msg.adapter;

import android.view.View;

class CardClickListener implements View.OnClickListener {

    final CategoryShowAdapter adapter;
    final CardHolder holder;

    CardClickListener(CategoryShowAdapter categoryShowAdapter, CardHolder cardHolder) {
        adapter = categoryShowAdapter;
        holder = cardHolder;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a listener is set; after that the listener receives
        // holder.getAdapterPosition().
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
