/*
 * Stand-in for the eidlink ID-card reading SDK (a device that can't be had here): the card reader session. There is
 * no NFC ID-card reader and no eidlink service, so POSReadCard reports through the given Handler what=10000001
 * (start) and then what=90000009 (failed) with arg1=-2.
 */
package com.eidlink.idocr.sdk;

import android.os.Handler;

public class EidLinkSE {
    private static final int READ_START = 10000001;
    private static final int READ_FAILED = 90000009;

    private final Handler handler;

    EidLinkSE(Handler handler) {
        this.handler = handler;
    }

    public void POSReadCard() {
        handler.sendEmptyMessage(READ_START);
        handler.sendMessage(handler.obtainMessage(READ_FAILED, -2, 0));
    }
}
