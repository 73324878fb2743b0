package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Invite Result Callback
 */
class InviteResultCallback implements com.google.android.gms.common.api.x<com.google.android.gms.appinvite.f> {

    final HomeActivity activity;

    InviteResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.appinvite.f result) {
        // The invitation result is only logged; nothing in the activity changes.
        AppUtils.logDebug("getInvitation:onResult:" + result.a());
    }
}
