/*
 * Click handler for the banned-notice snackbar: while its fragment is still attached, it shows the
 * banned message with the banned subject string, then dismisses the snackbar.
 */
package com.lornerex.msg.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;

class BannedClickListener implements View.OnClickListener {
    final PostListFragment fragment;
    final Snackbar snackbar;

    BannedClickListener(PostListFragment f, Snackbar bannedSnackbar) {
        fragment = f;
        snackbar = bannedSnackbar;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded()) {
            fragment.showBannedMessage(fragment.getString(R.string.banned_subject));
            snackbar.dismiss();
        }
    }
}
