/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning ciphertext into
 * Base64 text with Base64Encoder and back with Base64Decoder. The three-argument encrypt and
 * decrypt take the key and IV per call. The one-argument forms read the static key and IV instead.
 * Constructing the single instance through getInstance overwrites those static values, so it
 * changes what the one-argument forms use.
 */
package com.ralvitra.httplibrary.utils.aes;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public class AesUtils {

    /**
     * Holds the one object built by getInstance; it is never reset, so it survives every later
     * call.
     */
    private static AesUtils instance;

    /**
     * Static IV read by the one-argument methods until the constructor replaces it.
     */
    private static String ivParameter = "YOUR_AES_IV_16CH";

    private static String sKey = "YOUR_AES_KEY_16B";

    /**
     * Each byte becomes two letters from 'a' to 'p', high nibble then low. For 0x3C, 3 gives 'd'
     * and 12 gives 'm', so the result is "dm". For the negative byte 0xF0, the & 0xF drops the
     * sign bits, so the result is "pa".
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            sb.append((char) (((bytes[i]) & 0xF) + 'a'));
        }
        return sb.toString();
    }

    /**
     * 加密
     *
     * @param sSrc 加密字符
     */
    public static String encrypt(String sSrc, String sKey, String ivParameter) {
        String base64Str = null;
        // Both checks count characters, so 16 single-byte characters give the 16-byte key that
        // AES-128 needs; any other length returns null before any cipher work.
        if (sKey == null || sKey.length() != 16) {
            return null;
        }
        if (ivParameter == null || ivParameter.length() != 16) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // PKCS5 pads up to the next 16-byte block, so 5 input bytes give 16 bytes of
            // ciphertext and 16 input bytes give 32.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            //base64编码
            base64Str = Base64Encoder.encode(encrypted);
        } catch (Exception e) {
            // Any failure, including a null sSrc, leaves base64Str null, so callers get null
            // rather than an exception.
            e.printStackTrace();
        }
        return base64Str;
    }

    /**
     * 解密
     *
     * @param sSrc 解密字符串
     */
    public static String decrypt(String sSrc, String sKey, String ivParameter) {
        if (sKey == null || sKey.length() != 16) {
            return null;
        }
        if (ivParameter == null || ivParameter.length() != 16) {
            return null;
        }
        try {
            // The key bytes are read as ASCII here but with the platform default charset in
            // encrypt; the two agree for plain ASCII keys.
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64Decoder.decodeToBytes(sSrc);//先用base64解密

            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, "utf-8");
        } catch (Exception ex) {
            // A wrong key or IV, malformed input or bad padding all end here and return null.
            ex.printStackTrace();
            return null;
        }
    }

    private AesUtils(String sKey, String ivParameter) {
        // These fields are static, so the assignment replaces the key and IV for every caller of
        // the one-argument methods.
        this.sKey = sKey;
        this.ivParameter = ivParameter;

    }


    public static AesUtils getInstance(String sKey, String ivParameter) {
        // Only the first call builds the instance. Later calls return it and ignore their key and
        // IV.
        if (instance == null) {
            instance = new AesUtils(sKey, ivParameter);
        }
        return instance;
    }

    /**
     * 加密
     *
     * @param sSrc 加密字符
     */

    public static String encrypt(String sSrc) {
        // Null or empty input is returned as is, unencrypted.
        if (TextUtils.isEmpty(sSrc)) {
            return sSrc;
        }
        return encrypt(sSrc, sKey, ivParameter);
    }

    /**
     * 解密
     *
     * @param sSrc 解密字符串
     */
    public static String decrypt(String sSrc) {
        if (TextUtils.isEmpty(sSrc)) {
            return sSrc;
        }
        return decrypt(sSrc, sKey, ivParameter);
    }
}
