/*
 * Sends asynchronous GET, JSON POST and multipart upload requests through one lazily created
 * OkHttpClient. The client uses 25-second timeouts, bypasses any proxy and adds a retry
 * interceptor. Each request method builds its URL, headers and body, enqueues the call and reports
 * back through HttpCallback. Transport failures arrive as onError(-2, message), and any HTTP
 * response, whatever its status, goes to onSuccess with its body still unread. doPost reports an
 * unparsable URL, and the upload overloads a failed path conversion, as -3. A request that carries
 * a tag can later be stopped with cancel, which searches queued calls first and then running ones.
 */
package com.ralvitra.httplibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NativeHttp {
    /**
     * Marked volatile so the double-checked lock in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile NativeHttp mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Used as the content type of every uploaded file part; its value is generic binary, not an
     * image type.
     */
    private final MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");

    /**
     * 封装头部信息
     */
    private Headers SetHeaders(Map<String, String> headerParams) {
        // A null map yields an empty Headers. Each entry is added inside its own try, so an entry
        // that Headers.Builder rejects (a null value or illegal characters) is logged and skipped
        // while the rest are kept.
        Headers.Builder headersbuilder = new Headers.Builder();
        if (headerParams != null) {
            Iterator<?> it = headerParams.keySet().iterator();
            while (it.hasNext()) {
                try {
                    String key = it.next().toString();
                    headersbuilder.add(key, headerParams.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return headersbuilder.build();
    }

    /**
     * Builds the single client for all requests: 25 s connect, read and write timeouts, and direct
     * connections that ignore the system proxy. RetryIntercepter(3) reissues a request up to three
     * extra times while the response is not 2xx.
     */
    private NativeHttp() {
        //okhttp配置
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(new RetryIntercepter(3))
                .build();
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check stops two racing threads from each creating one.
     */
    static public NativeHttp getInstance() {
        if (mInstance == null) {
            synchronized (NativeHttp.class) {
                if (mInstance == null) {
                    mInstance = new NativeHttp();
                }
            }
        }
        return mInstance;
    }

    private String setGetUrlParams(Map<String, String> params) {
        String paramStr = "";
        if (params != null) {
            // Only values are percent-encoded; keys are appended as they are, in the map's
            // iteration order.
            for (String key : params.keySet()) {
                String keyStr = key.toString();
                String valueStr = params.get(keyStr);
                // Each pair is prefixed with "&" and its value is percent-encoded, e.g. {a=1,b=x y}
                // gives "&a=1&b=x%20y". A null or empty map gives "". The result is appended to reqUrl.
                paramStr += "&" + keyStr + "=" + Uri.encode(valueStr);
            }
        }
        return paramStr;
    }

    /**
     * tag must be non-null because equals is called on it. Only the first call whose request tag
     * matches is cancelled, and a match among queued calls ends the search before running calls
     * are checked.
     */
    public void cancel(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                return;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                break;
            }
        }
    }

    /**
     * Get请求
     */
    public void doGet(OkHttpParams okHttpParams, Map<String, String> headerParams, final HttpCallback callback) {
        Request.Builder builder = new Request.Builder();
        String url = okHttpParams.getReqUrl() + setGetUrlParams(okHttpParams.getParams());
        builder.url(url);
        if (headerParams != null) {
            // Replaces all headers on the builder with the caller's set.
            builder.headers(SetHeaders(headerParams));
        }
        if (okHttpParams.getTag() != null) {
            builder.tag(okHttpParams.getTag());
        }
        Request request = builder.build();
        // enqueue returns at once, and both callbacks run on OkHttp's dispatcher threads rather
        // than the caller's thread. The Response is passed on unread, so whoever receives it must
        // consume or close its body.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-2, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }

    public void doPost(final Context context, final OkHttpParams okHttpParams, Map<String, String> headerParams, final HttpCallback callback) {
        Request request = null;
        Request.Builder builder = new Request.Builder();
        try {
            // Request.Builder.url throws for a malformed or non-HTTP(S) URL; catching it here
            // reports -3 before any call is enqueued.
            builder.url(okHttpParams.getReqUrl());      //请求连接
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-3, "url不合法");
            return;
        }
        if (okHttpParams.getTag() != null) {
            builder.tag(okHttpParams.getTag());
        }
        // The body, the caller's headers and the User-Agent replacement are all set only when
        // params is non-null.
        if (okHttpParams.getParams() != null) {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

            // The flat string map becomes one JSON object, for example
            // {"data":"...","sign":"..."}, sent as UTF-8 JSON.
            String conent = new JSONObject(okHttpParams.getParams()).toString();
            RequestBody body = RequestBody.create(mediaType, conent);
            builder.post(body);
            // Any User-Agent the caller supplied is removed and replaced with the escaped value
            // from getUserAgent, so the request carries exactly one.
            builder.headers(SetHeaders(headerParams))
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent(context));
        }

        request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-2, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Takes the WebView default user agent on API 17 and later, and falls back to the http.agent
     * system property on older devices or when the WebView lookup throws.
     */
    public String getUserAgent(Context context) {
        String userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        // 非可打印 ASCII 字符转义为 \\uXXXX，避免请求头非法
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 上传文件
     */
    public void uploadFiles(final Context context, Uri uri, OkHttpParams okHttpParams, Map<String, String> headerParams, final HttpCallback callback) {
        try {
            // Only file: URIs convert to a File. Any conversion failure is reported as -3.
            File file = new File(new URI(uri.toString()));
            uploadFiles(context, file, okHttpParams, headerParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-3, e.getMessage());
        }
    }

    /**
     * 上传文件
     */
    public void uploadFiles(final Context context, String filePath, OkHttpParams okHttpParams, Map<String, String> headerParams, final HttpCallback callback) {
        try {
            // A null path makes the File constructor throw, which the catch reports as -3 instead
            // of letting it escape.
            File file = new File(filePath);
            uploadFiles(context, file, okHttpParams, headerParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-3, e.getMessage());
        }
    }

    /**
     * 上传文件
     */
    public void uploadFiles(final Context context, File file, OkHttpParams okHttpParams, Map<String, String> headerParams, final HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            // The file goes in a form part named "files" under its own file name. With a null
            // file, only the text parts are sent. The file is read only when the body is written,
            // so a missing file surfaces later as onError(-2).
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        if (okHttpParams.getParams() != null) {
            for (String key : okHttpParams.getParams().keySet()) {
                String keyStr = key.toString();
                // String.valueOf turns a null map value into the text "null" rather than failing.
                builder.addFormDataPart(keyStr, String.valueOf(okHttpParams.getParams().get(keyStr)));
            }
        }
        MultipartBody requestBody = builder.build();
        // Unlike doPost, this always sets headers and the User-Agent; a null headerParams gives an
        // empty header set before the User-Agent is added.
        Request request = new Request.Builder()
                .url(okHttpParams.getReqUrl())
                .post(requestBody)
                .headers(SetHeaders(headerParams))
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent(context))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-2, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }
}
