/*
 * Stand-in for the ICBC bank-pay transaction service SDK (a device that can't be had here): the AIDL interface TransHandler
 * in its usual form (an IInterface plus an abstract Stub that is a Binder), with only the members the app calls.
 * Nothing here talks to a payment terminal; asInterface hands back a local object only (no remote proxy).
 * The older string form of the callback is kept on the Stub: a handler that overrides only responseHandler gets the
 * finished transaction as one JSON text, the keys of the base result and then of the transaction result, each value
 * as text (a missing bundle adds nothing).
 */
package com.icbc.smartpos.transservice.aidl;

import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

public interface TransHandler extends IInterface {
    void onFinish(Bundle baseResult, Bundle transResult, Bundle extraInfo) throws RemoteException;

    abstract class Stub extends Binder implements TransHandler {
        private static final String DESCRIPTOR = "com.icbc.smartpos.transservice.aidl.TransHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TransHandler asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof TransHandler ? (TransHandler) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onFinish(Bundle baseResult, Bundle transResult, Bundle extraInfo) throws RemoteException {
            JSONObject json = new JSONObject();
            try {
                for (Bundle bundle : new Bundle[]{baseResult, transResult}) {
                    if (bundle == null) continue;
                    for (String key : bundle.keySet()) {
                        json.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            } catch (JSONException e) {
                throw new RemoteException(e.getMessage());
            }
            responseHandler(json.toString());
        }

        public void responseHandler(String transResult) {
        }
    }
}
