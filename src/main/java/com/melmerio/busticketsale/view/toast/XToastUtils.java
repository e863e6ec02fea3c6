package com.melmerio.busticketsale.view.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages by kind. Errors stay on screen longer; a check success also names the ticket
 * type on a second line when one is given.
 */
public class XToastUtils {

    public static void success(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void successByTicketType(Context context, String msg, String ticketType) {
        String text = TextUtils.isEmpty(ticketType) ? msg : msg + "\n" + ticketType;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void info(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void warning(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
