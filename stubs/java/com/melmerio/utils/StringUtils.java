/*
 * Stand-in for the A90 vendor SDK's com.melmerio.utils.StringUtils (not served by any registry):
 * FillStr pads a text (or a number's digits) on the left with a character up to a length;
 * longer texts are kept whole.
 */
package com.melmerio.utils;

public class StringUtils {

    public static String FillStr(String str, char chr, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = str.length(); i < len; i++) {
            sb.append(chr);
        }
        return sb.append(str).toString();
    }

    public static String FillStr(int val, char chr, int len) {
        return FillStr(String.valueOf(val), chr, len);
    }
}
