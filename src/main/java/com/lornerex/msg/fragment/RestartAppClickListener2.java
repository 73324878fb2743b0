/*
 * Dialog action that signs the user out and relaunches the app: it clears the session, finishes
 * the current activity, starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, then
 * closes the dialog.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SignInActivity;

class RestartAppClickListener2 implements DialogInterface.OnClickListener{
    final PostListFragment2 owner;

    RestartAppClickListener2(PostListFragment2 o){
        this.owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignInActivity.clearSession(owner.getActivity());
        owner.getActivity().finish();
        // The activity is still used after finish() to build and start the launch intent.
        Intent launch = owner.getActivity().getPackageManager().getLaunchIntentForPackage(
                owner.getActivity().getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.getActivity().startActivity(launch);
        dialog.dismiss();
    }
}
