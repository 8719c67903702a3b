/*
 * Builds a horizontal bottom bar of equally wide tabs from a list of TabData and highlights the
 * first tab on each rebuild. The three-argument constructor fills the list from three parallel
 * default arrays. Every public change goes through refreshTabs, which inflates one TabItem per
 * entry and gives it its list index as view id. All items share TabClickListener instances that
 * read the package-private tabs list and tabClickListener field to report the index and restyle
 * the items.
 */
package com.vallavo.refuseapp.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallavo.refuseapp.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabWidget extends LinearLayout {

    /**
     * The icon arrays and titles are read together by index, so all three must have the same
     * length.
     */
    private int[] selectedIcons = new int[]{R.mipmap.tabbar_icon_home_selected,
            R.mipmap.tabbar_icon_my_selected};
    private int[] defaultIcons = new int[]{R.mipmap.tabbar_icon_home_default,
            R.mipmap.tabbar_icon_my_default};
    private String[] titles = new String[]{"分类" ,"我的"};

    /**
     * TabClickListener also reads this list by child index, so its order must match the child
     * views.
     */
    List<TabData> tabs = new ArrayList<>();

    public BottomTabWidget(Context context) {
        this(context, null);
        setOrientation(HORIZONTAL);
    }

    OnTabClickListener tabClickListener ;

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener ;
    }

    public BottomTabWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
    }

    public BottomTabWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        if (!tabs.isEmpty()) {
            tabs.clear();
        }
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabData(titles[i], selectedIcons[i], defaultIcons[i]));
        }
        refreshTabs();
    }

    /**
     * Replaces the list outright and rebuilds every child, so the first tab is highlighted again
     * whatever was selected before.
     */
    public void setTabData(List<TabData> tabs) {
        this.tabs = tabs;
        refreshTabs();
    }

    private void refreshTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabData tabData = tabs.get(i);
            // Inflated without a parent so the params built below decide the size. The layout's
            // root must be a TabItem or the cast fails.
            TabItem item = (TabItem) LayoutInflater.from(getContext()).inflate(R.layout.item_tab_layout, null);
            // Zero width with weight 1 splits the bar evenly. For example, two tabs on a 1080 px
            // bar get roughly 540 px each after the one-pixel margin.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // The index becomes the view id, which TabClickListener passes on as the tab position.
            item.setId(i);
            layoutParams.weight = 1;
            item.setTabIcon(tabData.getDefaultIcon());
            item.setTabText(tabData.getTitle());
            item.setOnClickListener(new TabClickListener(this));
            if (i == 0) {
                item.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                item.setTabIcon(tabData.getSelectedIcon());
                item.setTextColor(getContext().getResources().getColor(R.color.blue));
            } else {
                // A one-pixel left gap separates each later tab from its neighbour.
                layoutParams.setMargins(1, 0, 0, 0);
                item.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                item.setTextColor(getContext().getResources().getColor(R.color.gray_434254));
            }
            addView(item, layoutParams);
        }
    }

    public static class TabData {
        private String title;
        private int selectedIcon;
        private int defaultIcon;

        public TabData(String title, int selectedIcon, int defaultIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.defaultIcon = defaultIcon;
        }

        public String getTitle() {
            return title;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
