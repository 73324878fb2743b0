/*
 * Connects a tap on a category card to that category's visibility. The list model, the database
 * row and the drawn card are kept in step.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.adapter.OnCategoryCardClickListener;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.database.MessageDao;

/**
 * A tap on a category card shows or hides the category, as its check box does.
 */
class CategoryToggleListener implements OnCategoryCardClickListener {
    private final CategoriesFragment fragment;

    CategoryToggleListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        SettingsModel model = fragment.items.get(position);
        model.isShown = !model.isShown;
        // Stored as 1 for shown and 0 for hidden, matching the model's new value.
        MessageDao.setCategoryVisibility(model.id, fragment.getActivity(), model.isShown ? 1 : 0);
        fragment.adapter.notifyItemChanged(position);
    }
}
