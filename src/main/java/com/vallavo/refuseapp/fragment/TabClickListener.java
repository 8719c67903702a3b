/*
 * Switches GarbageFragment's pager to the tapped tab, whose tag holds its index as the decimal
 * string set in initView.
 */
package com.vallavo.refuseapp.fragment;

import android.view.View;

/**
 * Class: tab点击
 */

class TabClickListener implements View.OnClickListener {
    final GarbageFragment fragment;

    TabClickListener(GarbageFragment garbageFragment) {
        this.fragment = garbageFragment;
    }

    @Override
    public void onClick(View view) {
        int index = Integer.parseInt(String.valueOf(view.getTag()));
        fragment.viewPager.setCurrentItem(index);
    }
}
