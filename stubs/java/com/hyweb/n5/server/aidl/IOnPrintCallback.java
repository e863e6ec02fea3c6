/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the AIDL callback IOnPrintCallback in its usual form (an IInterface
 * plus an abstract Stub that is a Binder), with only the members the app implements.
 */
package com.hyweb.n5.server.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOnPrintCallback extends IInterface {
    void onPrintResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements IOnPrintCallback {
        private static final String DESCRIPTOR = "com.hyweb.n5.server.aidl.IOnPrintCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnPrintCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOnPrintCallback ? (IOnPrintCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
