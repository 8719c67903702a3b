/*
 * Runnable posted by SplashActivity that starts MainActivity from the splash screen.
 */
package com.vallavo.refuseapp;

import android.content.Intent;

class SplashStartTask implements Runnable {
    final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
}
