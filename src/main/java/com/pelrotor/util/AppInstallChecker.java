/*
 * Asks the PackageManager for a package's info with no flags and turns the NameNotFoundException
 * thrown for an unknown package into false.
 */
package com.pelrotor.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
