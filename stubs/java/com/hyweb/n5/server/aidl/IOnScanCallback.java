/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the AIDL callback IOnScanCallback in its usual form (an IInterface
 * plus an abstract Stub that is a Binder), with only the members the app implements.
 */
package com.hyweb.n5.server.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOnScanCallback extends IInterface {
    void onScanSuccess(String result) throws RemoteException;
    void onScanFailure() throws RemoteException;
    void onScanCancel() throws RemoteException;

    abstract class Stub extends Binder implements IOnScanCallback {
        private static final String DESCRIPTOR = "com.hyweb.n5.server.aidl.IOnScanCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnScanCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOnScanCallback ? (IOnScanCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
