/*
 * Adds the app's request protocol on top of NativeHttp. Each call gets a fresh random key from
 * CoreUtils and a standard header set carrying the device id, merchant id, that key and version
 * values. POSTs also get an encrypted "data" field and a "sign" computed over code, data and
 * timestamp. onRequestSuccess parses every reply as JSON: a code whose decimal form begins with
 * "91" goes to RequestCallback.onError with the server's message. Any other code goes to onSuccess
 * after "data" is decrypted with the key from the response's Random-key header. Transport and
 * parse failures arrive as -2, and an empty URL as -3.
 */
package com.ralvitra.httplibrary;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitra.httplibrary.utils.aes.CoreUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    /**
     * Gates both the encryption of outgoing "data" and the decryption of incoming "data".
     */
    private boolean isEncryptAES=true;

    String encryptMac;
    String encryptIMSI ;
    String phoneVersion;
    private final String message ="message";

    private OkHttpUtils() {
    }

    private void callbackOnError(int code, String message, RequestCallback callback) {
        callback.onError(code, message);
    }

    private void callbackOnSuccess(int code, JSONObject data, RequestCallback callback) {
        callback.onSuccess(code, data);
    }

    /**
     * 参数加密
     */
    private String encryptAES(Context context, String key, String data) {
        // A null value is normalised to an empty string and is still encrypted when encryption is
        // on.
        if (data == null || data.isEmpty()) {
            data = "";
        }
        if (isEncryptAES) {
            return CoreUtils.encryptAES(context, data, key);
        }
        return data;
    }

    /**
     * 结果解密
     */
    private String decryptAES(Context context, String key, String data) {
        // Null or empty input comes back unchanged, so CoreUtils.decryptAES is never called with
        // nothing to decrypt.
        if (data == null || data.isEmpty()) {
            return data;
        }
        if (isEncryptAES) {
            return CoreUtils.decryptAES(context, data, key);
        }
        return data;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public void doGet(Context context, OkHttpParams okHttpParams, RequestCallback callback) {
        doGet(context, null, okHttpParams, callback);
    }

    public void doGet(final Context context, Map<String, String> map, OkHttpParams okHttpParams, final RequestCallback callback) {
        // The URL is checked before any key is generated or request is built.
        if (TextUtils.isEmpty(okHttpParams.getReqUrl())) {
            callback.onError(-3, "url不能为空");
            return;
        }

        // A new key is made for every request and sent in the Random-Key header. The reply is
        // decrypted with whatever key the server returns in its own header.
        final String randomKey = CoreUtils.randomKey(context);

        NativeHttp.getInstance().doGet(okHttpParams, getHeadersMap(context, map,randomKey), new HttpCallback() {

            @Override
            public void onSuccess(Response response) {
                onRequestSuccess(context,response,callback);
            }

            @Override
            public void onError(int code, String message) {
                callbackOnError(code, message, callback);
            }
        });
    }

    public void doPost(Context context, OkHttpParams okHttpParams, RequestCallback callback) {
        doPost(context, null, okHttpParams, callback);
    }

    public void doPost(final Context context, Map<String, String> map, OkHttpParams okHttpParams, final RequestCallback callback) {
        if (TextUtils.isEmpty(okHttpParams.getReqUrl())) {
            callback.onError(-3, "url不能为空");
            return;
        }
        final String randomKey = CoreUtils.randomKey(context);
        // This is the caller's own map. setPostRequestBody changes it in place, so afterwards the
        // caller's OkHttpParams holds the encrypted data and the sign, and reusing it would
        // encrypt already encrypted data.
        Map<String, String> setParams = okHttpParams.getParams();
        setPostRequestBody(context, randomKey, setParams);
        OkHttpParams params = new OkHttpParams(setParams, okHttpParams.getReqUrl(), okHttpParams.getTag());

        NativeHttp.getInstance().doPost(context, params, getHeadersMap(context, map, randomKey), new HttpCallback() {

            @Override
            public void onSuccess(Response response) {
                onRequestSuccess(context, response, callback);
            }

            @Override
            public void onError(int code, String message) {
                callbackOnError(code, message, callback);
            }
        });
    }

    public void uploadFiles(Context context, File file, OkHttpParams okHttpParams, RequestCallback callback) {
        uploadFiles(context, file, null, okHttpParams, callback);
    }

    public void uploadFiles(final Context context, File file,  Map<String, String> map, OkHttpParams okHttpParams, final RequestCallback callback) {
        final String randomKey = CoreUtils.randomKey(context);
        NativeHttp.getInstance().uploadFiles(context, file, okHttpParams, getHeadersMap(context, map, randomKey), new HttpCallback() {

            @Override
            public void onSuccess(Response response) {
                onRequestSuccess(context, response, callback);
            }

            @Override
            public void onError(int code, String message) {
                callbackOnError(code, message, callback);
            }
        });
    }

    /**
     * 设置post发送数据
     */
    private Map<String, String> setPostRequestBody(Context context, String key, Map<String, String> params){
        // A null or empty map is returned untouched, with no data encrypted and no sign added.
        if (params == null || params.isEmpty()) {
            return params;
        }
        String data = params.get("data");
        // Encryption happens before signing, so the signature covers the ciphertext actually sent.
        data = encryptAES(context, key, data);
        params.remove("data");
        params.put("data",data);
        params.remove("sign");
        String sign = signRequestData(context,params);
        params.put("sign", sign);
        return  params;
    }



    /**
     * 获取头部信息
     */
    public Map<String, String> getHeadersMap(Context context, Map<String, String> header,String randomKey) {
        // Fixed defaults go in first, so any entry in the caller's map with the same key overrides
        // them; for example, passing Access-Token replaces the empty default.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Access-Token", "");
        headersMap.put("Device-Id", getDeviceId(context));
        headersMap.put("Merchant-Id", CoreUtils.getMerchantId(context));
        headersMap.put("Random-Key",randomKey);
        headersMap.put("Content-Type", "application/json;charset=utf-8");
        headersMap.put("Accept", "application/json;charset=utf-8");
        headersMap.put("Api-Version", "1");
        headersMap.put("Platform", "1");
        headersMap.put("App-Version", "0");
        // Read once and cached in the field for later calls.
        if (phoneVersion == null) {
            phoneVersion = Build.VERSION.RELEASE;
        }
        headersMap.put("Sys-Version", phoneVersion);
        if (header != null && !header.isEmpty()) {
            headersMap.putAll(header);
        }
        return headersMap;
    }

    /**
     * 设备信息
     */
    private String getDeviceId(Context context) {
        String deviceId = "";

        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // The id is ANDROID_ID with Build.SERIAL appended directly after it, with no separator.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId + Build.SERIAL;
    }

    /**
     * 签名
     */
    public String signRequestData(Context context, Map<String, String> paramsMap) {
        // Inputs are signed in the fixed order code, data, timestamp, and a missing code or data
        // becomes the text "null".
        String code = paramsMap.get("code");
        String timestamp = paramsMap.get("timestamp");
        String data = paramsMap.get("data");

        // A generated timestamp is used only for the signature; it is not written back into the
        // map.
        if (timestamp == null) {
            timestamp = String.valueOf(System.currentTimeMillis());
        }
        return CoreUtils.sign(context, new String[]{
                String.valueOf(code),
                String.valueOf(data),
                String.valueOf(timestamp),
        });
    }

    private void onRequestSuccess(Context context, Response response, RequestCallback callback) {
        try {
            // string() reads the whole body and closes it, which releases the Response that
            // NativeHttp passed on unread.
            JSONObject jsonObject = JSON.parseObject(response.body().string());
            int code = jsonObject.getIntValue("code");
            String codeString = String.valueOf(code);
            // The test is on the decimal text, so 9100004 becomes "9100004", starts with "91" and
            // is reported as an error with the server's message, while 200 takes the success path.
            if (codeString.startsWith("91")) {
                String message = jsonObject.getString("message");
                callbackOnError(code, message, callback);
                if (codeString.equals("9100002") || codeString.equals("9100028") || codeString.equals("9100029") || codeString.equals("9100044") ||codeString.equals("9100019")||codeString.equals("9100043")) {

                } else if (codeString.equals("9100004")) {

                } else {

                }
            } else {
                if (isEncryptAES) {
                    String data = jsonObject.getString("data");
                    if (data != null) {
                        // OkHttp header lookup ignores case, so this matches a "Random-Key" header
                        // too. If the header is absent, a null key is passed on.
                        String decryptText = decryptAES(context, response.header("Random-key"), data);
                        jsonObject.remove("data");
                        jsonObject.put("data", decryptText);
                    }
                }
                callbackOnSuccess(code, jsonObject, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackOnError(-2, e.toString(), callback);
        }
    }
}
