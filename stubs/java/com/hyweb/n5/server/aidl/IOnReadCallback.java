/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the AIDL callback IOnReadCallback in its usual form (an IInterface
 * plus an abstract Stub that is a Binder), with only the members the app implements.
 */
package com.hyweb.n5.server.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOnReadCallback extends IInterface {
    void onReadSuccess() throws RemoteException;
    void onReadFailure() throws RemoteException;

    abstract class Stub extends Binder implements IOnReadCallback {
        private static final String DESCRIPTOR = "com.hyweb.n5.server.aidl.IOnReadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnReadCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOnReadCallback ? (IOnReadCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
