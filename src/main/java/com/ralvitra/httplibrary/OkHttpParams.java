/*
 * Carries one request's parameter map, target URL and optional tag to NativeHttp, which sets the
 * tag on the OkHttp request so cancel can find it.
 */
package com.ralvitra.httplibrary;

import android.support.annotation.NonNull;

import java.util.Map;

public class OkHttpParams {
    /**
     * Stored by reference; OkHttpUtils.doPost writes the encrypted data and the sign back into
     * this same map.
     */
    private Map<String, String> params;
    private String reqUrl;
    private Object tag;

    public OkHttpParams(@NonNull Map<String, String> params, @NonNull String reqUrl) {
        this.params = params;
        this.reqUrl = reqUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public Object getTag() {
        return tag;
    }

    public OkHttpParams(@NonNull Map<String, String> params, @NonNull String reqUrl, Object tag) {
        this.params = params;
        this.reqUrl = reqUrl;
        this.tag = tag;
    }
}
