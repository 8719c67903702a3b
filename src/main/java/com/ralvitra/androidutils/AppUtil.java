/*
 * Java entry point that forwards the version-name lookup to the Kotlin context extension
 * getAppVersion.
 */
package com.ralvitra.androidutils;

import android.content.Context;

import app.ext.ContextUtilsKt;

public class AppUtil {

    /**
     * The package's versionName, or "" when the lookup fails.
     */
    public static String getVersionName(Context context) {
        return ContextUtilsKt.getAppVersion(context);
    }
}
