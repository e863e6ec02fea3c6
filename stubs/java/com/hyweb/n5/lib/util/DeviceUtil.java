/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): device set-up. There is no N5 terminal, so
 * initialising always fails with NoInitDeviceException.
 */
package com.hyweb.n5.lib.util;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.exception.NoInitDeviceException;

public class DeviceUtil {
    public static void initDevice(Context context) throws RemoteException, NoInitDeviceException {
        throw new NoInitDeviceException("no N5 device here");
    }
}
