/*
 * Shows the splash layout while App loads the waste data, then starts MainActivity after one
 * second.
 */
package com.vallavo.refuseapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.base.TitleBarActivity;

public class SplashActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideTitleBar();
        // Loading starts here so the lists can be ready before the search screen reads them.
        App.getInstance().loadRefuseData();
        new Handler().postDelayed(new SplashStartTask(this), 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows back and home key events, so they cannot leave the splash screen
        // before the delayed start.
        if (keyCode == KeyEvent.KEYCODE_BACK
               || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
