/*
 * Stand-in for the ICBC bank-pay transaction service SDK (a device that can't be had here): the AIDL interface ITransService
 * in its usual form (an IInterface plus an abstract Stub that is a Binder), with only the members the app calls.
 * Nothing here talks to a payment terminal; asInterface hands back a local object only (no remote proxy).
 */
package com.icbc.smartpos.transservice.aidl;

import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITransService extends IInterface {
    void startTrans(String transType, Bundle ctrlData, Bundle transData, TransHandler handler) throws RemoteException;

    abstract class Stub extends Binder implements ITransService {
        private static final String DESCRIPTOR = "com.icbc.smartpos.transservice.aidl.ITransService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITransService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITransService ? (ITransService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
