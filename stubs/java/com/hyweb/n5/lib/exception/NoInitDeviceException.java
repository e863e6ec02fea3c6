/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): thrown when the device can't be initialised.
 */
package com.hyweb.n5.lib.exception;

public class NoInitDeviceException extends Exception {
    public NoInitDeviceException(String message) {
        super(message);
    }
}
