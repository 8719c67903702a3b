/*
 * Checks ways of leaving screens: the first back press on the main screen only shows a toast, the
 * help screen finishes on a fast swipe from near the left edge, and the policy screen finishes
 * from its back icon.
 */
package com.vallavo.refuseapp;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeavingScreensTest {

    /** A horizontal drag at mid-height, in five moves over {@code ms} milliseconds. */
    private static void drag(View decor, float fromX, float toX, long ms) {
        // Timestamps spread the five moves evenly, one every ms / 5, so 1000 ms gives a slow drag
        // and 200 ms a fast one.
        float y = decor.getHeight() / 2f;
        long t0 = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + ms * i / 5, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + ms, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * The fixed size makes the pixel distances known: 360 dp at density 2 is 720 px wide.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backPressToastsAndEdgeSwipeOrBackIconFinishes() {
        MainActivity main = Screens.main();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次关闭", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) main.findViewById(R.id.bottom_tab_widget)).getChildAt(1).performClick();
        main.findViewById(R.id.rl_help).performClick();
        GnjsActivity help = Screens.next(main, GnjsActivity.class);
        View decor = help.getWindow().getDecorView();
        // A slow 80 px drag from x 20 and a fast drag from mid-screen both leave the screen open;
        // only a fast drag from x 20 to near the right edge finishes it.
        drag(decor, 20, 100, 1000);
        assertFalse(help.isFinishing());
        drag(decor, decor.getWidth() / 2f, decor.getWidth() - 10, 200);
        assertFalse(help.isFinishing());
        drag(decor, 20, decor.getWidth() - 10, 200);
        assertTrue(help.isFinishing());

        main.findViewById(R.id.rl_app_summary).performClick();
        YszcActivity policy = Screens.next(main, YszcActivity.class);
        policy.findViewById(R.id.iv_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
