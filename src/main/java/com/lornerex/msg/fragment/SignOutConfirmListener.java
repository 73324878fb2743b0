package com.lornerex.msg.fragment;

/**
 * "Yes" of the sign-out dialog (PostListFragment.showSignOutDialog). LogoutClickListener under the
 * name the fragment creates it by.
 */
class SignOutConfirmListener extends LogoutClickListener {

    SignOutConfirmListener(PostListFragment f) {
        super(f);
    }
}
