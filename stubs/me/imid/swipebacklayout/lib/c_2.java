/*
 * Stand-in for the SwipeBackLayout library's activity utility (obfuscated name c_2), which no
 * registry here serves: only the member that SwipeBackActivity calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class c_2 {

    /**
     * Makes the activity translucent, so that the screen beneath shows during a swipe.
     */
    public static void b(Activity activity) {
        activity.setTranslucent(true);
    }
}
