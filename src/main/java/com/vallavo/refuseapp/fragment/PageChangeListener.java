/*
 * Keeps GarbageFragment's indicator in step with the ViewPager and refreshes each page as it
 * becomes selected.
 */
package com.vallavo.refuseapp.fragment;

import android.support.v4.view.ViewPager;

import com.vallavo.refuseapp.views.BaseRefuseView;

import java.util.List;

/**
 * Class: 切换页面监听
 */

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GarbageFragment owner;
    final List pages;

    PageChangeListener(GarbageFragment garbageFragment, List list) {
        this.owner = garbageFragment;
        this.pages = list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The page to refresh is looked up by the pager's current item and cast to BaseRefuseView, so
     * the list must hold those pages in tab order.
     */
    @Override
    public void onPageSelected(int position) {
        // 改变指示器位置和文字样式的切换。
        owner.updateIndicator(position);

        ((BaseRefuseView)pages.get(owner.viewPager.getCurrentItem())).onRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
