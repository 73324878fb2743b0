/*
 * Result handler that the post list gives to a dialog. Each result first calls onPostsChanged. If
 * the text is not empty and the action is 9, it fetches the post whose id arrives as categoryId,
 * the slot onCommentsChanged uses for the post id.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.util.AppUtils;

class PostDialogResultListener implements DialogResultListener {
    final PostListFragment fragment;

    PostDialogResultListener(PostListFragment f) {

        fragment = f;
    }

    @Override
    public void onDialogResult(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue) {

        fragment.onPostsChanged();

        // message must not be null. Non-empty results with other actions are only logged.
        if (!message.isEmpty()) {

            AppUtils.logInt("ACTION", actionType);

            if (actionType == 9) {
                new FetchPostTask(fragment).execute(new String[]{categoryId});
            }


        }
    }

    @Override
    public void onDialogDismissed(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue) {
    }
}
