/*
 * Timer task for SplashActivity that moves on to the next screen by calling launchNext when it
 * runs.
 */
package com.lornerex.msg;

class SplashTimeoutRunnable implements Runnable {
    final SplashActivity activity;

    SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.launchNext();
    }
}
