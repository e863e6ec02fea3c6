/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the checked exception every printer call declares.
 */
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    public PrinterDevException(String message) {
        super(message);
    }
}
