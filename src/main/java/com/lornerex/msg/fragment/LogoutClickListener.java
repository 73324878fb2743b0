/*
 * Dialog handler that logs out: it clears the stored session, finishes the current activity, and
 * starts the app again from its launch activity.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SignInActivity;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    LogoutClickListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SignInActivity.clearSession(fragment.getActivity());
        // finish only schedules the activity to close, so getActivity still works for the restart
        // below.
        fragment.getActivity().finish();

        Intent intent = fragment.getActivity().getPackageManager().
                getLaunchIntentForPackage(fragment.getActivity().getPackageName());
        // The launch intent points at the app's entry screen; CLEAR_TOP removes activities above
        // it if it is already running.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.getActivity().startActivity(intent);

        dialog.dismiss();
    }

}
