/*
 * Starts the splash screen, checks the lists App has loaded from the bundled data, advances the
 * main looper to the one-second delay, then prints each main-screen page's title, requirement text
 * and item names.
 */
package com.vallavo.refuseapp;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.vallavo.refuseapp.adapter.ViewPagerAdapter;
import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.bean.RefuseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch, and what the README's start command prints: the main screen after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLoadsListsAndOpensMainAfterOneSecond() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        App app = App.getInstance();
        // The counts and positions follow refusedata.json, so editing that file means updating
        // these expectations.
        assertEquals(14, app.getWetGarbageList().size());
        assertEquals("纸板箱", app.getRecyclableList().get(1).getName());
        assertEquals("4", app.getHazardousList().get(0).getCats());
        // Nothing starts at 900 ms but the main screen has started after 100 ms more, pinning the
        // delay between 900 and 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MainActivity main = Screens.next(splash, MainActivity.class);

        // Pages are read from the ViewPager's adapter, so every page is printed whichever one is
        // showing.
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            View page = pages.getItem(i);
            // The loop asserts nothing itself; a missing view id or an item that is not a
            // RefuseBean still fails it through a null or a cast.
            System.out.println(((TextView) page.findViewById(R.id.tv_refuse_title)).getText() + " - "
                    + ((TextView) page.findViewById(R.id.tv_refuse_require)).getText());
            GridView grid = page.findViewById(R.id.gridView);
            StringBuilder items = new StringBuilder("    ");
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                items.append(((RefuseBean) grid.getAdapter().getItem(j)).getName()).append("  ");
            }
            System.out.println(items);
        }
    }
}
