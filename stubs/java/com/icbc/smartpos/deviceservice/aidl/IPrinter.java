/*
 * Stand-in for the ICBC A90 device service SDK (a device that can't be had here): the AIDL interface IPrinter in its
 * usual form (an IInterface plus an abstract Stub that is a Binder), with only the members the app calls. Nothing
 * here talks to a device; asInterface hands back a local object only (no remote proxy).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinter extends IInterface {
    int getStatus() throws RemoteException;
    void setGray(int gray) throws RemoteException;
    void addText(Bundle format, String text) throws RemoteException;
    void addQrCode(Bundle format, String qrCode) throws RemoteException;
    void addImage(Bundle format, byte[] image) throws RemoteException;
    void feedLine(int lines) throws RemoteException;
    void startPrint(PrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPrinter {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.IPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinter asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPrinter ? (IPrinter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
