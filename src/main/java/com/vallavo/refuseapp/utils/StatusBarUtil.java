/*
 * Colors the status bar: the translucent flag is cleared and system-bar background drawing enabled
 * first, because setStatusBarColor takes effect only with that flag and without translucency;
 * setTransparent passes a fully transparent color.
 */
package com.vallavo.refuseapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles the window's status bar.
 */
public class StatusBarUtil {

    public static void setTransparent(Activity activity) {
        setColor(activity, Color.TRANSPARENT);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
