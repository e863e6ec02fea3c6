/*
 * Stand-in for the ICBC A90 device service SDK (a device that can't be had here): the AIDL interface PrinterListener in its
 * usual form (an IInterface plus an abstract Stub that is a Binder), with only the members the app calls. Nothing
 * here talks to a device; asInterface hands back a local object only (no remote proxy).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterListener extends IInterface {
    void onFinish() throws RemoteException;
    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder implements PrinterListener {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.PrinterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrinterListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof PrinterListener ? (PrinterListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
