/*
 * Stand-in for the SwipeBackLayout library's activity utility, which no registry here serves:
 * only the member that SwipeBackActivity calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {

    /**
     * Makes the activity translucent, so that the screen beneath shows during a swipe.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // The library instead reaches hidden convertToTranslucent by reflection, ignoring
        // failures.
        activity.setTranslucent(true);
    }
}
