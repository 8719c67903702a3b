/*
 * Forwards bottom tab clicks to MainActivity.switchTab, passing the tab index unchanged.
 */
package com.vallavo.refuseapp;

import com.vallavo.refuseapp.views.BottomTabWidget;

class TabClickHandler implements BottomTabWidget.OnTabClickListener {
    final MainActivity activity;

    TabClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int index) {
        activity.switchTab(index);
    }
}
