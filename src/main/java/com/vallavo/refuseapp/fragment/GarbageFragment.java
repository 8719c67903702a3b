/*
 * Tab showing four refuse categories as a ViewPager with one RefuseView per category, plus a row
 * of four tab labels that act as the indicator. initData loads App's cached lists if needed and
 * builds the pages in wet, dry, recyclable and hazardous order, matching tab indices 0 to 3.
 * Tapping a tab goes through TabClickListener to setCurrentItem. Page changes come back through
 * PageChangeListener, which calls updateIndicator and the page's onRefresh.
 */
package com.vallavo.refuseapp.fragment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.adapter.ViewPagerAdapter;
import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.views.BaseRefuseView;
import com.vallavo.refuseapp.views.RefuseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 垃圾分类分页控件
 */

public class GarbageFragment extends BaseFragment {
    /**
     * Package-visible so that TabClickListener and PageChangeListener can drive and read it.
     */
    ViewPager viewPager;
    private LinearLayout indicatorLayout;

    /**
     * Gives the selected tab white text on its refuse_selector background, and every other tab its
     * category colour on a plain shape background; any index of 3 or more uses the hazardous
     * styles. For example, selected 2 paints tab 2 white on refuse_selector_3 and tabs 0, 1 and 3
     * in their own colours.
     */
    final void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            TextView textView = (TextView) indicatorLayout.getChildAt(i);
            if (i == selected) {
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.refuse_selector_1);
                } else if (i == 1) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.refuse_selector_2);
                } else if (i == 2) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.refuse_selector_3);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.refuse_selector_4);
                }
            } else {
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.wet_garbage));
                    textView.setBackgroundResource(R.drawable.shape_bg1);
                } else if (i == 1) {
                    textView.setTextColor(getResources().getColor(R.color.dry_garbage));
                    textView.setBackgroundResource(R.drawable.shape_bg2);
                } else if (i == 2) {
                    textView.setTextColor(getResources().getColor(R.color.recyclable_trash));
                    textView.setBackgroundResource(R.drawable.shape_bg3);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.harmful_garbage));
                    textView.setBackgroundResource(R.drawable.shape_bg4);
                }
            }
        }
    }

    public static GarbageFragment newInstance() {
        return new GarbageFragment();
    }

    @Override
    public void initView() {

        findView(R.id.rl_search).setOnClickListener(new SearchClickListener(this));
        viewPager = findView(R.id.viewpager);
        indicatorLayout =findView(R.id.ly_account_detail_indicator);

        // A limit of 4 keeps all four category pages alive instead of recreating them on swipe.
        viewPager.setOffscreenPageLimit(4);
        //设置默认选中的类型。
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            TextView textView = (TextView) indicatorLayout.getChildAt(i);
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.refuse_selector_1);
            } else if (i == 1) {
                textView.setTextColor(getResources().getColor(R.color.dry_garbage));
                textView.setBackgroundResource(R.drawable.shape_bg2);
            } else if (i == 2) {
                textView.setTextColor(getResources().getColor(R.color.recyclable_trash));
                textView.setBackgroundResource(R.drawable.shape_bg3);
            } else {
                textView.setTextColor(getResources().getColor(R.color.harmful_garbage));
                textView.setBackgroundResource(R.drawable.shape_bg4);
            }
            // The tag holds the index as a string, which TabClickListener parses back into a page
            // number.
            textView.setTag(String.valueOf(i));
            textView.setOnClickListener(new TabClickListener(this));
        }
        // The loop above has already applied the index-0 styles, so this call reproduces the same
        // state.
        updateIndicator(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Only the wet list is checked, since loading fills all four lists at once.
        if (App.getInstance().getWetGarbageList() == null || App.getInstance().getWetGarbageList().isEmpty()) {
            App.getInstance().loadRefuseData();
        }
        List<BaseRefuseView> refuseViewList = new ArrayList<>();
        // Page order must match the indicator tabs and the JSON keys "1" to "4".
        refuseViewList.add(new RefuseView(getActivity(), App.getInstance().getWetGarbageList(), R.mipmap.cats_1, getString(R.string.wet_waste_title), getString(R.string.wet_waste_require)));
        refuseViewList.add(new RefuseView(getActivity(), App.getInstance().getDryGarbageList(), R.mipmap.cats_2, getString(R.string.dry_waste_title), getString(R.string.dry_waste_require)));
        refuseViewList.add(new RefuseView(getActivity(), App.getInstance().getRecyclableList(), R.mipmap.cats_3, getString(R.string.recyclable_waste_title), getString(R.string.recyclable_waste_require)));
        refuseViewList.add(new RefuseView(getActivity(), App.getInstance().getHazardousList(), R.mipmap.cats_4, getString(R.string.hazardous_waste_title), getString(R.string.hazardous_waste_require)));
        viewPager.setAdapter(new ViewPagerAdapter(getActivity(), refuseViewList));
        // initData runs again whenever the view is recreated on the reused root, so earlier
        // listeners are removed before the new one is added.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener(this, refuseViewList));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_one_layout;
    }


}
