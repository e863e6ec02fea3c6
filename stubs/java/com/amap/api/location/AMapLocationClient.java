/*
 * Stand-in for the AMap location SDK (a location service that can't be had here): the location client. It does no
 * positioning; startLocation hands the listener, on the main thread, a location taken from the JVM system
 * properties "amap.latitude" and "amap.longitude" (decimal degrees). When either is unset or not a number the
 * listener gets error code 12 (no location) instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(fromProperties());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation fromProperties() {
        try {
            double latitude = Double.parseDouble(System.getProperty("amap.latitude"));
            double longitude = Double.parseDouble(System.getProperty("amap.longitude"));
            return new AMapLocation(0, latitude, longitude);
        } catch (NullPointerException | NumberFormatException e) {
            return new AMapLocation(12, 0, 0);
        }
    }
}
