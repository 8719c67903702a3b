/*
 * Decodes Base64 text with Android's Base64 class and the NO_WRAP flag.
 */
package com.ralvitra.httplibrary.utils.aes;

import android.util.Base64;

public class Base64Decoder {

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
