/*
 * Receives the update check result for MainActivity, but updateApp takes no action on it.
 */
package com.vallavo.refuseapp;

import com.vallavo.refuseapp.utils.AppUtils;

class UpdateListener implements AppUtils.CheckedUpdateListen {
    final MainActivity activity;

    UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateApp(boolean result) {
    }
}
