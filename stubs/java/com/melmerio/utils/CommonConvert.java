/*
 * Stand-in for the A90 vendor SDK's com.melmerio.utils.CommonConvert (not served by any
 * registry): the two conversions the app calls, text to GBK bytes and hex text to bytes.
 */
package com.melmerio.utils;

import java.io.UnsupportedEncodingException;

public class CommonConvert {

    /** The text's bytes in GBK, the POS SDK's encoding; null if GBK is unsupported. */
    public static byte[] StringToBytes(String str) {
        try {
            return str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "1B40" gives {0x1B, 0x40}; an odd trailing digit is dropped. */
    public static byte[] hexStringToByte(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }
}
