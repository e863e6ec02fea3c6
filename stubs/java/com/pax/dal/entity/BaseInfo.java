/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the terminal base information; only the serial number is read.
 */
package com.pax.dal.entity;

public class BaseInfo {
    private final String sn;

    public BaseInfo(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
