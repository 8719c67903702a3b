package com.ralvitra.androidutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The package's versionName, or "" when the lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
