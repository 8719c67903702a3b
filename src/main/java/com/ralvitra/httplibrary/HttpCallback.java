/*
 * Callback pair for raw HTTP outcomes: the OkHttp Response itself, or a numeric code with a
 * message.
 */
package com.ralvitra.httplibrary;

import okhttp3.Response;

/**
 * Raw result of a NativeHttp request, called on OkHttp's threads.
 */
public interface HttpCallback {
    void onSuccess(Response response);

    void onError(int code, String message);
}
