package com.lornerex.msg.fragment;

/**
 * "Cancel" of the profile name dialog (PostListFragment.showProfileDialog). DismissCancelListener
 * under the name the fragment creates it by.
 */
class ProfileCancelListener extends DismissCancelListener {

    ProfileCancelListener(PostListFragment f) {
        super(f);
    }
}
