/*
 * Covers AesUtils round trips, including non-ASCII text, its null results for a wrong key or a key
 * or IV of the wrong length, its byte encoding, and MD5Utils' digest.
 */
package com.ralvitra.httplibrary.utils.aes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * AesUtils and MD5Utils.
 */
@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void encryptDecryptRoundTripAndFailures() {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        String cipherText = AesUtils.encrypt("垃圾分类 data", key, iv);
        assertEquals("垃圾分类 data", AesUtils.decrypt(cipherText, key, iv));
        // The key differs only in its last character, yet decryption yields null rather than
        // garbled text.
        assertNull(AesUtils.decrypt(cipherText, "0123456789abcdeX", iv));
        assertNull(AesUtils.encrypt("x", "short", iv));
        assertNull(AesUtils.decrypt(cipherText, key, "short"));
        // The one-argument encrypt maps empty text to empty text.
        assertEquals("", AesUtils.encrypt(""));
    }

    @Test
    public void encodingsAndDigest() {
        assertEquals("dpkaaa", AesUtils.encodeBytes(new byte[]{0x3F, (byte) 0xA0, 0}));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Utils.getMD5("abc"));
        // An unknown charset name yields an empty string, not an exception.
        assertEquals("", MD5Utils.getMD5("abc", "no-such-charset"));
    }
}
