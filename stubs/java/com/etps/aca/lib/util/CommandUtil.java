/*
 * Stand-in for the ACA payment-bridge SDK (a payment terminal that can't be had here): sending a request to the
 * ACA payment app. No such app is here, so the request is only logged and no answer comes.
 */
package com.etps.aca.lib.util;

import android.content.Context;
import android.util.Log;

public class CommandUtil {
    public static void sendRequest(Context context, String json) {
        Log.w("CommandUtil", "no ACA payment app here; request not sent: " + json);
    }
}
