/*
 * AdMob ad listener for PostsActivity that reacts only to load failures by logging the error code
 * under "ADS ERROR"; every other callback keeps the AdListener default.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class PostsAdErrorListener extends com.google.android.gms.ads.AdListener {
    final PostsActivity postsActivity;

    PostsAdErrorListener(PostsActivity postsActivity) {
        super();
        this.postsActivity = postsActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logInt("ADS ERROR", errorCode);
    }
}
