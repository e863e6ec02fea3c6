/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): thrown when the scanner can't be initialised.
 */
package com.hyweb.n5.lib.exception;

public class NoInitScannerException extends Exception {
    public NoInitScannerException(String message) {
        super(message);
    }
}
