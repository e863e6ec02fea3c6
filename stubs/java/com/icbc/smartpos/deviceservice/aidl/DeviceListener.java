/*
 * Stand-in for the ICBC A90 device service SDK (a device that can't be had here): the AIDL interface DeviceListener in its
 * usual form (an IInterface plus an abstract Stub that is a Binder), with only the members the app calls. Nothing
 * here talks to a device; asInterface hands back a local object only (no remote proxy).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceListener extends IInterface {
    void callBack(String type, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements DeviceListener {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.DeviceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DeviceListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof DeviceListener ? (DeviceListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
