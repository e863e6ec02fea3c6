/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the device handle, with only the members the app calls.
 */
package com.pax.dal;

public interface IDAL {
    ISys getSys();

    IPrinter getPrinter();

    IDeviceInfo getDeviceInfo();
}
