/*
 * Two-way outcome: success gives the reply code with a fastjson object, error gives a code with
 * text.
 */
package com.ralvitra.httplibrary;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of an OkHttpUtils request: the decrypted reply on success, a code and message on error.
 */
public interface RequestCallback {
    void onSuccess(int code, JSONObject data);

    void onError(int code, String desc);
}
