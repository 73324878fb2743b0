// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.AdView, the banner view.
// Not served by any registry. An empty view that shows nothing (a FrameLayout without children, so it takes no
// room); loadAd loads nothing and tells the listener, on the main thread, that no ad came (ERROR_CODE_NO_FILL).
// The listener is read when that message runs, so one set just after loadAd is still told, as with the real view.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This and setAdUnitId ignore their value and may be called again; the real view throws
     * IllegalStateException on a second call.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
