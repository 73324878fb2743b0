package com.lornerex.msg.fragment;

/**
 * Callbacks from a dialog fragment carrying the entered text plus the dialog's request values.
 */
public interface DialogResultListener {
    void onDialogResult(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue);
    void onDialogDismissed(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue);

    /**
     * The post editor's form of onDialogDismissed: text, action, post id, category and image key.
     */
    default void onPostResult(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String postId, int catId, String imageKey) {
        onDialogDismissed(dialogFragment, message, actionType, postId, catId, imageKey);
    }

    /**
     * The comments screen's form of onDialogResult: the post's position and thread position go as
     * text, the post id as categoryId.
     */
    default void onCommentsChanged(android.support.v4.app.Fragment dialogFragment, int position, int actionType, String postId, int index, int threadPosition) {
        onDialogResult(dialogFragment, String.valueOf(position), actionType, postId, index, String.valueOf(threadPosition));
    }

}
