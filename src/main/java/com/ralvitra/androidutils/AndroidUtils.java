/*
 * Single setup call for the library; it only initialises the shared-preference store from the
 * given context.
 */
package com.ralvitra.androidutils;

import android.content.Context;

public class AndroidUtils {

    /**
     * Called from Application.onCreate, before any other call into this library.
     */
    public static void init(Context context) {
        SharedPreferenceUtil.init(context);
    }
}
