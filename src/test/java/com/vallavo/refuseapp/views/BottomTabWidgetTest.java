/*
 * Checks that setTabData builds one TabItem per TabData, each with its index as view id. Only the
 * first item is selected, shown with blue text and its selected icon. The rest use gray_434254
 * text and their unselected icons.
 */
package com.vallavo.refuseapp.views;

import android.app.Activity;
import android.widget.*;
import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.views.BottomTabWidget.TabData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.Arrays;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomTabWidgetTest {

    @Test
    public void setTabDataRebuildsTabsWithFirstSelected() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTabWidget widget = new BottomTabWidget(a);
        int on = R.mipmap.tabbar_icon_home_selected, off = R.mipmap.tabbar_icon_my_default;
        // Each TabData gives text, then the selected icon, then the unselected icon. Sharing one
        // pair across all three tabs lets the loop compare icons by index alone.
        widget.setTabData(Arrays.asList(new TabData("a", on, off), new TabData("b", on, off), new TabData("c", on, off)));
        assertEquals(3, widget.getChildCount());
        for (int i = 0; i < 3; i++) {
            TabItem item = (TabItem) widget.getChildAt(i);
            TextView text = item.findViewById(R.id.tab_text_view);
            ImageView icon = item.findViewById(R.id.tab_icon_view);
            // Tab ids are positions 0 to 2, which a click handler can use as the tab index.
            assertEquals(i, item.getId());
            assertEquals("abc".substring(i, i + 1), text.getText().toString());
            assertEquals(a.getColor(i == 0 ? R.color.blue : R.color.gray_434254), text.getCurrentTextColor());
            assertEquals(i == 0 ? on : off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
