/*
 * Finishes the owning TitleBarActivity when the title bar's back icon, where TitleBarActivity
 * attaches this listener, is clicked.
 */
package com.vallavo.refuseapp.base;

import android.view.View;

/**
 * Class: 点击响应，关闭当前页面
 */

 class BackClickListener implements View.OnClickListener {
    final TitleBarActivity activity;

     BackClickListener(TitleBarActivity titleBarActivity) {
        this.activity = titleBarActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
