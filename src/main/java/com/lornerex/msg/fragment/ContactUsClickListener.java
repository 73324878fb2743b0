package com.lornerex.msg.fragment;

import android.support.design.widget.Snackbar;

/**
 * The contact-us action of the inactive-account snackbar (PostListFragment.onItemClicked).
 * BannedClickListener under the name the fragment creates it by.
 */
class ContactUsClickListener extends BannedClickListener {

    ContactUsClickListener(PostListFragment f, Snackbar snackbar) {
        super(f, snackbar);
    }
}
