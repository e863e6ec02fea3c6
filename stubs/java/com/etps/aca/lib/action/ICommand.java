/*
 * Stand-in for the ACA payment-bridge SDK (a payment terminal that can't be had here): the callback the app
 * implements, with only the members the app implements.
 */
package com.etps.aca.lib.action;

import android.content.Context;

public interface ICommand {
    void onRequest(Context context, String json);

    void onResponse(Context context, String json);

    void onGoto(Context context);
}
