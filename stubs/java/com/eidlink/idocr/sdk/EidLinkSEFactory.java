/*
 * Stand-in for the eidlink ID-card reading SDK (a device that can't be had here): makes the reader session that
 * reports to the given Handler (see EidLinkSE).
 */
package com.eidlink.idocr.sdk;

import android.content.Context;
import android.os.Handler;

public class EidLinkSEFactory {
    public static EidLinkSE getEidLinkSEForNfc(Handler handler, Context context, String cid, String ip, int port, int mode) {
        return new EidLinkSE(handler);
    }
}
