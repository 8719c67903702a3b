/*
 * Shows the activity_gnjs_view layout inside the TitleBarActivity frame, with the
 * feature-introduction heading as its title.
 */
package com.vallavo.refuseapp;

import android.os.Bundle;

import com.vallavo.refuseapp.base.TitleBarActivity;

public class GnjsActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnjs_view);
        showTitle("功能介绍");
    }
}
