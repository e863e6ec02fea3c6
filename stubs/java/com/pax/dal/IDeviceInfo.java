/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the device-info part; the app only names the type.
 */
package com.pax.dal;

public interface IDeviceInfo {
}
