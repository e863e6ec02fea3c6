/*
 * Stand-in for the AMap location SDK (a location service that can't be had here): a location fix, as handed out by
 * AMapLocationClient (see there for where it comes from). Error code 0 means a fix, 12 means no location known.
 */
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
