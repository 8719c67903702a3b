/*
 * Checks the fallbacks for a category code outside 1 to 4 and the rebinding of recycled grid
 * cells. RefuseAdapter cells are TextViews whose background drawable comes from a selector chosen
 * by the code.
 */
package com.vallavo.refuseapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavo.refuseapp.adapter.RefuseAdapter;
import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.bean.RefuseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KindRulesTest {

    private static RefuseBean item(String name, String cats) {
        RefuseBean item = new RefuseBean();
        item.setName(name);
        item.setCats(cats);
        return item;
    }

    @Test
    public void unknownKindGetsFallbacksAndRecycledCellsTakeTheirNewKind() {
        RefuseBean unknown = item("X", "9");
        // The label is the item's name followed by a fixed suffix used for unknown codes.
        assertEquals("X是未知垃圾", App.getInstance().getCategoryLabel(unknown));

        RefuseAdapter adapter = new RefuseAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(unknown, item("Y", "4")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View cell = adapter.getView(0, null, parent);
        // The unknown code "9" gets the first selector as its background drawable.
        assertEquals(R.drawable.refuse_selector_1, shadowOf(cell.getBackground()).getCreatedFromResId());
        // Passing the cell back as convertView must return the same view, now with the selector
        // for code "4" and the new name.
        assertSame(cell, adapter.getView(1, cell, parent));
        assertEquals(R.drawable.refuse_selector_4, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertEquals("Y", ((TextView) cell).getText().toString());
    }
}
