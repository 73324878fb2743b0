package com.lornerex.msg.fragment;

/**
 * "No" of the sign-out dialog (PostListFragment.showSignOutDialog). CancelDialogListener under the
 * name the fragment creates it by.
 */
class SignOutCancelListener extends CancelDialogListener {

    SignOutCancelListener(PostListFragment f) {
        super(f);
    }
}
