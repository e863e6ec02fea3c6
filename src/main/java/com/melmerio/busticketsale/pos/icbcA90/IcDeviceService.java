/*
 * Thin wrapper over the IDeviceService binder that hands out printer and device-info proxies. It
 * turns a RemoteException into an IllegalStateException, so callers such as IcPrinter's
 * constructor need not catch it.
 */
package com.melmerio.busticketsale.pos.icbcA90;

import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.IDeviceInfo;
import com.icbc.smartpos.deviceservice.aidl.IDeviceService;
import com.icbc.smartpos.deviceservice.aidl.IPrinter;

public class IcDeviceService {
    private IDeviceService deviceService;

    public IcDeviceService(IDeviceService deviceService) throws RemoteException {
        this.deviceService = deviceService;
    }

    public IDeviceService getDeviceService() {
        return deviceService;
    }

    public IPrinter getPrinter() {
        try {
            // Asks the remote service again on every call and wraps the returned binder with the
            // IPrinter stub; no proxy is cached here.
            return IPrinter.Stub.asInterface(deviceService.getPrinter().asBinder());
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get printer device service.", e);
        }
    }

    public IDeviceInfo getDeviceInfo() {
        try {
            return IDeviceInfo.Stub.asInterface(deviceService.getDeviceInfo().asBinder());
        } catch (RemoteException e) {
            throw new IllegalStateException("Fail to get printer device service.", e);
        }
    }
}
