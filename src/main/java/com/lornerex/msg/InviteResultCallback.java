/*
 * Callback for an app-invite lookup in HomeActivity. It only writes the result's status to the
 * debug log and takes no other action on the result.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Invite Result Callback
 */
class InviteResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.appinvite.AppInviteInvitationResult> {

    final HomeActivity activity;

    InviteResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.appinvite.AppInviteInvitationResult result) {
        AppUtils.logDebug("getInvitation:onResult:" + result.getStatus());
    }
}
