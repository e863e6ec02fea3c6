/*
 * Stand-in for the A90 common-POS vendor SDK (a device that can't be had here): the contactless (PICC) reader.
 * There is no reader, so opening and closing do nothing and a card check never finds a card (answers 1).
 */
package com.melmerio.trans.api;

public class PiccApi {
    public static void PiccOpen_Api() {
    }

    public static void PiccClose_Api() {
    }

    public static int PiccCheck_Api(int mode, byte[] cardType, byte[] serialInfo) {
        return 1;
    }
}
