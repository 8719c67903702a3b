/*
 * Handles clicks on any tab of a BottomTabWidget. It reports the clicked view id to the widget's
 * listener, then restyles every child so only the clicked one shows its selected icon and blue
 * text.
 */
package com.vallavo.refuseapp.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavo.refuseapp.R;

class TabClickListener implements View.OnClickListener {
    final BottomTabWidget tabWidget ;

    TabClickListener(BottomTabWidget bottomTabWidget) {
        tabWidget = bottomTabWidget ;
    }

    @Override
    public void onClick(View v) {
        // The listener is told before any restyling, and when it is null only the notification is
        // skipped.
        if (tabWidget.tabClickListener != null) {
            tabWidget.tabClickListener.onTabClick(v.getId());
        }
        // Children and tabs are matched by index, so the list must hold at least as many entries
        // as there are children.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            BottomTabWidget.TabData tabData = tabWidget.tabs.get(i);
            View view = tabWidget.getChildAt(i);
            ImageView iconView = view.findViewById(R.id.tab_icon_view);
            TextView textView = view.findViewById(R.id.tab_text_view);
            if (v.getId() == view.getId()) {
                view.setBackgroundColor(tabWidget.getContext().getResources().getColor(R.color.white));
                iconView.setImageResource(tabData.getSelectedIcon());
                textView.setTextColor(tabWidget.getContext().getResources().getColor(R.color.blue));
            } else {
                view.setBackgroundColor(tabWidget.getContext().getResources().getColor(R.color.white));
                iconView.setImageResource(tabData.getDefaultIcon());
                textView.setTextColor(tabWidget.getContext().getResources().getColor(R.color.gray_6d6c7a));
            }
        }
    }
}
