/*
 * Converts the app's HttpParams into OkHttpParams and posts through the OkHttpUtils singleton,
 * passing headers separately. The caller's callback is wrapped in one that re-posts each result
 * onto the activity's UI thread.
 */
package com.vallavo.refuseapp.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.ralvitra.httplibrary.OkHttpParams;
import com.ralvitra.httplibrary.OkHttpUtils;
import com.ralvitra.httplibrary.RequestCallback;
import com.vallavo.refuseapp.bean.HttpParams;

/**
 * Hands the app's requests to OkHttpUtils and delivers the callback on the main thread, since
 * NativeHttp calls back on OkHttp's threads.
 */
public class Okhttp {
    private static Okhttp instance;

    public static Okhttp getInstance() {
        if (instance == null) {
            instance = new Okhttp();
        }
        return instance;
    }

    public void doPost(final Activity activity, HttpParams httpParams, final RequestCallback callback) {
        // The tag travels with the request so it can be cancelled later by that tag, as
        // OkHttpUtilsTest does through NativeHttp.cancel.
        OkHttpParams params = new OkHttpParams(httpParams.getParams(), httpParams.getReqUrl(), httpParams.getTag());
        OkHttpUtils.getInstance().doPost(activity, httpParams.getHeadersParams(), params, new RequestCallback() {
            @Override
            public void onSuccess(final int code, final JSONObject data) {
                // Code and data are final so the Runnable can capture them; the caller's callback
                // then runs on the main thread, where it may update views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(code, data);
                    }
                });
            }

            @Override
            public void onError(final int code, final String desc) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, desc);
                    }
                });
            }
        });
    }
}
