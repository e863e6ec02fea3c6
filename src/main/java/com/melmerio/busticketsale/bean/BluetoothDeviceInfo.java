/*
 * The constructor stores both strings as given, and setters can replace either later. Nothing is
 * checked, so null or empty values pass through unchanged.
 */
package com.melmerio.busticketsale.bean;

/**
 * A paired Bluetooth printer: its name and MAC address.
 */
public class BluetoothDeviceInfo extends Bean {

    private String name;
    private String address;

    public BluetoothDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
