package com.lornerex.msg.fragment;

import android.widget.EditText;

/**
 * "OK" of the profile name dialog (PostListFragment.showProfileDialog): the name is sent.
 * SendRequestListener under the name the fragment creates it by.
 */
class ProfileSaveListener extends SendRequestListener {

    ProfileSaveListener(PostListFragment f, EditText editText) {
        super(f, editText);
    }
}
