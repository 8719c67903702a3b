/*
 * Runs OkHttpUtils and NativeHttp against a MockWebServer and turns each asynchronous callback
 * into a future, a string or a status code, that the test waits on for at most 10 seconds.
 */
package com.ralvitra.httplibrary;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitra.httplibrary.utils.aes.CoreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * OkHttpUtils' encrypted, signed requests and replies, its errors, NativeHttp.cancel and
 * RetryIntercepter.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    /**
     * Completes with "onSuccess code data" or "onError code message".
     */
    private static class Result implements RequestCallback {
        /**
         * Completed by whichever callback fires first; a later completion has no effect, and get
         * fails with a timeout if neither fires.
         */
        final CompletableFuture<String> future = new CompletableFuture<>();

        @Override
        public void onSuccess(int code, JSONObject data) {
            future.complete("onSuccess " + code + " " + data.getString("data"));
        }

        @Override
        public void onError(int code, String desc) {
            future.complete("onError " + code + " " + desc);
        }

        String get() throws Exception {
            return future.get(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Posts the fixed code, timestamp and JSON data to /t21008; with a tag it cancels by that tag
     * after 300 ms, while the call is still pending.
     */
    private String post(Map<String, String> headers, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("code", "21008");
        params.put("timestamp", "1700000000000");
        params.put("data", "{\"clientType\":2}");
        Result result = new Result();
        OkHttpUtils.getInstance().doPost(context, headers, new OkHttpParams(params, server.url("/t21008").toString(), tag), result);
        if (tag != null) {
            Thread.sleep(300);
            NativeHttp.getInstance().cancel(tag);
        }
        return result.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postEncryptsAndSignsDataAndDecryptsTheReply() throws Exception {
        String replyKey = "ReplyKey12345678";
        // The reply names its own key in the Random-Key header and its data is encrypted with that
        // key, which the client must use to decrypt.
        server.enqueue(new MockResponse().setHeader("Random-Key", replyKey)
                .setBody("{\"code\":2100800,\"data\":\"" + CoreUtils.encryptAES(context, "{\"v\":1}", replyKey) + "\"}"));
        assertEquals("onSuccess 2100800 {\"v\":1}", post(null, null));

        RecordedRequest request = server.takeRequest();
        // The request also carries its random key in Random-Key, so the test can decrypt the body
        // without knowing the key beforehand.
        String key = request.getHeader("Random-Key");
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("{\"clientType\":2}", CoreUtils.decryptAES(context, body.getString("data"), key));
        // The sign covers code, encrypted data and timestamp in that order, not the plain data.
        assertEquals(CoreUtils.sign(context, new String[]{"21008", body.getString("data"), "1700000000000"}), body.getString("sign"));
    }

    @Test
    public void getAndUploadSendCallerHeaders() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Token", "t1");
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        Result got = new Result();
        // The URL already has a query, so page is appended with &, giving /list?x=1&page=2.
        OkHttpUtils.getInstance().doGet(context, headers, new OkHttpParams(params, server.url("/list?x=1").toString()), got);
        assertEquals("onSuccess 0 null", got.get());
        RecordedRequest get = server.takeRequest();
        assertEquals("GET /list?x=1&page=2 t1", get.getMethod() + " " + get.getPath() + " " + get.getHeader("Access-Token"));

        java.io.File file = new java.io.File(context.getCacheDir(), "photo.png");
        // A real file is written because the multipart body must contain its bytes under the field
        // name files, beside the other params as form fields.
        java.nio.file.Files.write(file.toPath(), "png-bytes".getBytes());
        Result uploaded = new Result();
        OkHttpUtils.getInstance().uploadFiles(context, file, headers, new OkHttpParams(params, server.url("/up").toString()), uploaded);
        assertEquals("onSuccess 0 null", uploaded.get());
        RecordedRequest upload = server.takeRequest();
        String body = upload.getBody().readUtf8();
        assertEquals("POST t1", upload.getMethod() + " " + upload.getHeader("Access-Token"));
        assertTrue(body.contains("name=\"files\"; filename=\"photo.png\"") && body.contains("png-bytes")
                && body.contains("name=\"page\""));
    }

    @Test
    public void errorsReachOnError() throws Exception {
        Result emptyUrl = new Result();
        // An empty URL is rejected with -3 before any request is sent.
        OkHttpUtils.getInstance().doPost(context, new OkHttpParams(new HashMap<>(), ""), emptyUrl);
        assertEquals("onError -3 url不能为空", emptyUrl.get());

        // A code like 9100002 in a 200 reply's JSON is treated as an error and passed on with the
        // body's message.
        server.enqueue(new MockResponse().setBody("{\"code\":9100002,\"message\":\"登录过期\"}"));
        assertEquals("onError 9100002 登录过期", post(null, null));

        // Headers are held back 5 s so the cancel at 300 ms hits a pending call, which surfaces as
        // -2 with the message Canceled.
        server.enqueue(new MockResponse().setBody("{\"code\":0}").setHeadersDelay(5, TimeUnit.SECONDS));
        assertEquals("onError -2 Canceled", post(null, "check"));

        // With the server shut down the connection fails, which also maps to -2; only that prefix
        // is checked.
        server.shutdown();
        assertTrue(post(null, null).startsWith("onError -2 "));

        CompletableFuture<Integer> upload = new CompletableFuture<>();
        // A content Uri with nothing behind it in the test environment must end in onError with
        // -3.
        NativeHttp.getInstance().uploadFiles(context, android.net.Uri.parse("content://media/external/images/1"),
                new OkHttpParams(null, "http://localhost:1/up"), null, new Codes(upload));
        assertEquals(-3, (int) upload.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void retryIntercepterRetriesNon2xxRepliesThreeTimes() throws Exception {
        // Three 500s then a 200: the retries carry the first call through to a 200 on its fourth
        // request.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        }
        server.enqueue(new MockResponse().setBody("ok"));
        // Four 503s: the first try and three retries all fail, and the callback still receives
        // 503.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setResponseCode(503));
        }
        CompletableFuture<Integer> first = new CompletableFuture<>();
        CompletableFuture<Integer> second = new CompletableFuture<>();
        NativeHttp.getInstance().doGet(new OkHttpParams(null, server.url("/a").toString()), null, new Codes(first));
        assertEquals(200, (int) first.get(10, TimeUnit.SECONDS));
        NativeHttp.getInstance().doGet(new OkHttpParams(null, server.url("/b").toString()), null, new Codes(second));
        assertEquals(503, (int) second.get(10, TimeUnit.SECONDS));
        // 4 + 4 = 8 requests shows each call made at most three retries.
        assertEquals(8, server.getRequestCount());
    }

    /**
     * Reduces either callback to one integer: the HTTP status on success, the library's error code
     * on failure.
     */
    private static class Codes implements HttpCallback {
        final CompletableFuture<Integer> future;

        Codes(CompletableFuture<Integer> future) {
            this.future = future;
        }

        @Override
        public void onSuccess(Response response) {
            future.complete(response.code());
        }

        @Override
        public void onError(int code, String message) {
            future.complete(code);
        }
    }
}
