/*
 * Result callback for an app-invite lookup that only writes the returned status to the debug log;
 * it does not read the invitation itself.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class PostsInviteResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.appinvite.AppInviteInvitationResult> {
    final PostsActivity postsActivity;

    PostsInviteResultCallback(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onResult(com.google.android.gms.appinvite.AppInviteInvitationResult result) {
        AppUtils.logDebug("getInvitation:onResult:" + result.getStatus());
    }
}
