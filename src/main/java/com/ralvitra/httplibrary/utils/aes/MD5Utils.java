/*
 * Computes an MD5 digest of a string's bytes in a chosen charset, UTF-8 by default, and renders it
 * as 32 uppercase hex characters.
 */
package com.ralvitra.httplibrary.utils.aes;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */

public class MD5Utils {
    /**
     * MD5加密
     * @param toBeEnCoded 需要加密的数据
     * @param charsetName 编码格式
     * @return 大写MD5字符串
     */
    public static String getMD5(String toBeEnCoded, String charsetName) {
        String md5 = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] pwds = md.digest(toBeEnCoded.getBytes(charsetName));
            md5 = bytesToHex(pwds);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return md5;
    }

    /**
     * MD5加密
     * @param toBeEnCoded 需要加密的数据
     * @return 大写MD5字符串
     * @default UTF-8编码格式
     */
    public static String getMD5(String toBeEnCoded) {
        return getMD5(toBeEnCoded, "UTF-8");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps them to 0 to 255. For example, -1 becomes
            // 255, which is "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values, so 10 becomes "0a" instead of "a" and every byte yields
            // exactly two characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }
}
