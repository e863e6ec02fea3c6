/*
 * Stand-in for the A90 vendor SDK's com.melmerio.utils.DateUtils (not served by any registry):
 * the current date and time in a SimpleDateFormat pattern.
 */
package com.melmerio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINESE).format(new Date());
    }
}
