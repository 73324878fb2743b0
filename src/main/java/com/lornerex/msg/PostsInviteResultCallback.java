package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class PostsInviteResultCallback implements com.google.android.gms.common.api.x<com.google.android.gms.appinvite.f> {
    final PostsActivity postsActivity;

    PostsInviteResultCallback(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void a(com.google.android.gms.appinvite.f result) {
        AppUtils.logDebug("getInvitation:onResult:" + result.a());
    }
}
