/*
 * Supplies the pieces OkHttpUtils combines for each request: a fresh random AES key, AES
 * encryption and decryption through AesUtils under one fixed IV, an MD5 sign, and the merchant id.
 */
package com.ralvitra.httplibrary.utils.aes;

import android.content.Context;

import java.security.SecureRandom;

/**
 * Keys, sign and merchant id for the encrypted, signed requests of OkHttpUtils. The secrets are
 * placeholders.
 */
public class CoreUtils {
    private static final String AES_IV = "YOUR_AES_IV_16CH";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new 16-character AES key for each request.
     */
    public static String randomKey(Context context) {
        // Sixteen characters drawn by SecureRandom from 62 letters and digits; the length matters,
        // since AesUtilsTest shows a short key makes AesUtils return null.
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    public static String encryptAES(Context context, String data, String key) {
        return AesUtils.encrypt(data, key, AES_IV);
    }

    public static String decryptAES(Context context, String data, String key) {
        return AesUtils.decrypt(data, key, AES_IV);
    }

    /**
     * Upper-case MD5 of the values in order, followed by the sign secret.
     */
    public static String sign(Context context, String[] values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(value);
        }
        // Values are joined with no separator before the secret is appended, so order and exact
        // text decide the digest; OkHttpUtilsTest signs code, encrypted data, timestamp in that
        // order.
        return MD5Utils.getMD5(text.append(SIGN_SECRET).toString());
    }

    public static String getMerchantId(Context context) {
        return MERCHANT_ID;
    }
}
