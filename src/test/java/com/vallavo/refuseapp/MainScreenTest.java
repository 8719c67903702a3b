/*
 * Drives the main screen reached through the splash, the way a launch does. Each test gets a fresh
 * MainActivity from Screens.main in start. The tests check that the bottom tabs swap and restyle a
 * garbage fragment and an about fragment, and that recreating the activity keeps one fragment per
 * tab. They check that the four pager pages show their category grids, that the indicator moves
 * the pager, that a tapped item toasts its kind, and that the about page opens the policy, help
 * and share screens. The helpers compare resource ids recorded by Robolectric rather than rendered
 * pixels.
 */
package com.vallavo.refuseapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavo.refuseapp.adapter.ViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void start() {
        main = Screens.main();
    }

    /**
     * An ImageView is judged by its drawable and any other view by its background. The shadow
     * reports the resource the drawable was loaded from, so assertions name R ids directly.
     */
    private static int resId(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    private int color(int id) {
        // Resolves a color resource to the ARGB int that getCurrentTextColor returns, so the two
        // can be compared.
        return main.getResources().getColor(id);
    }

    /**
     * Checks the tab at index inside bottom_tab_widget for both its icon resource and its text
     * color, the two things a selection change restyles.
     */
    private void assertTab(int index, int icon, int textColor) {
        View tab = ((ViewGroup) main.findViewById(R.id.bottom_tab_widget)).getChildAt(index);
        assertEquals(icon, resId(tab.findViewById(R.id.tab_icon_view)));
        assertEquals(textColor, ((TextView) tab.findViewById(R.id.tab_text_view)).getCurrentTextColor());
    }

    private void clickTab(int index) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab_widget)).getChildAt(index).performClick();
        // Fragment transactions started by the click are committed on the main looper, so it is
        // idled before any fragment is inspected.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomTabsSwitchFragmentsAndRestyle() {
        FragmentManager fm = main.getSupportFragmentManager();
        clickTab(1);
        // The garbage fragment is still found by its tag but hidden, so switching tabs shows and
        // hides fragments rather than replacing them.
        assertTrue(fm.findFragmentByTag("GarbageFragment").isHidden());
        assertFalse(fm.findFragmentByTag("AboutFragment").isHidden());
        assertTab(0, R.mipmap.tabbar_icon_home_default, color(R.color.gray_6d6c7a));
        assertTab(1, R.mipmap.tabbar_icon_my_selected, color(R.color.blue));
        clickTab(0);
        assertFalse(fm.findFragmentByTag("GarbageFragment").isHidden());
        assertTrue(fm.findFragmentByTag("AboutFragment").isHidden());
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTab() {
        // Built directly rather than through the splash. recreate destroys and rebuilds the
        // activity, and the fragment manager restores the saved fragments. Two fragments in total
        // means the rebuilt activity reused them instead of adding a second set.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pagesShowTheirListsAndIndicatorFollowsPager() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        // Index i of each array describes pager page i: its title, the name in its first grid
        // cell, its item count and the selector drawn behind its cells.
        String[] titles = {"湿垃圾", "干垃圾", "可回收物", "有害垃圾"};
        String[] firsts = {"剩菜剩饭", "餐巾纸", "报纸", "电池"};
        int[] counts = {14, 14, 13, 13};
        int[] cells = {R.drawable.refuse_selector_1, R.drawable.refuse_selector_2,
                R.drawable.refuse_selector_3, R.drawable.refuse_selector_4};
        for (int i = 0; i < 4; i++) {
            // getItem returns the page's View, not a Fragment, so its views can be looked up
            // before the pager displays it.
            View page = pages.getItem(i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_refuse_title)).getText().toString());
            GridView grid = page.findViewById(R.id.gridView);
            assertEquals(counts[i], grid.getAdapter().getCount());
            assertEquals(firsts[i], ((TextView) grid.getChildAt(0)).getText().toString());
            assertEquals(cells[i], resId(grid.getChildAt(0)));
        }
        ViewGroup indicator = main.findViewById(R.id.ly_account_detail_indicator);
        // Clicking the third indicator entry moves the pager to page 2. The selected entry then
        // takes white text on that page's selector, while the first entry keeps its own category
        // color on shape_bg1.
        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        TextView selected = (TextView) indicator.getChildAt(2), first = (TextView) indicator.getChildAt(0);
        assertEquals(color(R.color.white), selected.getCurrentTextColor());
        assertEquals(R.drawable.refuse_selector_3, resId(selected));
        assertEquals(color(R.color.wet_garbage), first.getCurrentTextColor());
        assertEquals(R.drawable.shape_bg1, resId(first));
    }

    @Test
    public void itemTapToastsItsKind() {
        // Page 3 is the hazardous list. Its first cell, 电池, is tapped and the toast joins the item
        // name to its kind with 是.
        View page = ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(3);
        GridView grid = page.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("电池是有害垃圾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPageShowsVersionAndOpensItsScreens() {
        clickTab(1);
        // The version line carries the app's version name, 1.0.1, as AppUtilsTest also asserts.
        assertEquals("当前版本:v1.0.1", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        main.findViewById(R.id.rl_app_summary).performClick();
        YszcActivity policy = Screens.next(main, YszcActivity.class);
        assertEquals("https://app-host.example/page/h5/rubbish",
                shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        main.findViewById(R.id.rl_help).performClick();
        Screens.next(main, GnjsActivity.class);
        main.findViewById(R.id.rl_share).performClick();
        // Sharing starts a chooser, and the text/plain share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("垃圾分类助手"));
    }
}
