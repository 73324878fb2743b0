// Stand-in for Google Play services: com.google.android.gms.common.api.PendingResult. Not served by any registry.
// Unlike the real (abstract) class it is made with its result already known (the constructor is the stand-in's own);
// setResultCallback delivers that result to the callback at once, on the calling thread. The time limit is not needed.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    public void setResultCallback(ResultCallback<? super R> callback, long maxTime, TimeUnit timeUnit) {
        callback.onResult(result);
    }
}
