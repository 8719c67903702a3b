/*
 * Opens SearchActivity from the main screen's search bar and types into its field. Each change of
 * text refilters results drawn from all four category lists. The test also checks the toast for a
 * tapped result, an empty list for empty text, and that cancel finishes the screen.
 */
package com.vallavo.refuseapp;

import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;

import com.vallavo.refuseapp.bean.RefuseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Reads the displayed names, assuming every adapter item is a RefuseBean.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((RefuseBean) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void typingSearchesAllFourListsAndTapToastsKind() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.rl_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        GridView grid = search.findViewById(R.id.gridView);

        // setText fires the search straight away, and results keep category order. For 纸, the dry
        // items 餐巾纸 and 卫生纸 come before the recyclable items 报纸 and 纸板箱.
        field.setText("过期");
        assertEquals(Arrays.asList("过期食品", "过期药品"), names(grid.getAdapter()));
        field.setText("纸");
        assertEquals(Arrays.asList("餐巾纸", "卫生纸", "报纸", "纸板箱"), names(grid.getAdapter()));
        // No view is passed, only position 2, which is 报纸, so the toast names the recyclable kind.
        grid.performItemClick(null, 2, 2);
        assertEquals("报纸是可回收物", ShadowToast.getTextOfLatestToast());

        field.setText("");
        // An empty query lists nothing rather than every item.
        assertEquals(0, grid.getAdapter().getCount());
        search.findViewById(R.id.tv_cancle).performClick();
        assertTrue(search.isFinishing());
    }
}
