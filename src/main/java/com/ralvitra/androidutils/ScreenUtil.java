/*
 * Converts dp to pixels; adding 0.5 before the int cast rounds, so 3 dp at density 1.5 gives 4.5 +
 * 0.5 = 5.
 */
package com.ralvitra.androidutils;

import android.content.Context;

public class ScreenUtil {

    /**
     * dp to px at the display's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
