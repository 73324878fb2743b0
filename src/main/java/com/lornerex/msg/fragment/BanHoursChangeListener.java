package com.lornerex.msg.fragment;

/**
 * The hours picker of the ban dialog (PostListFragment.showBanDialog). HoursPickerListener under
 * the name the fragment creates it by.
 */
class BanHoursChangeListener extends HoursPickerListener {

    BanHoursChangeListener(PostListFragment f) {
        super(f);
    }
}
