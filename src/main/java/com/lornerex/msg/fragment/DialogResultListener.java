package com.lornerex.msg.fragment;

/**
 * Callbacks from a dialog fragment carrying the entered text plus the dialog's request values.
 */
public interface DialogResultListener {
    void onDialogResult(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue);
    void onDialogDismissed(android.support.v4.app.Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue);

}
