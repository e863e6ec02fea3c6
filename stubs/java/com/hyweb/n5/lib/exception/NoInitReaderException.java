/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): thrown when the card reader can't be initialised.
 */
package com.hyweb.n5.lib.exception;

public class NoInitReaderException extends Exception {
    public NoInitReaderException(String message) {
        super(message);
    }
}
