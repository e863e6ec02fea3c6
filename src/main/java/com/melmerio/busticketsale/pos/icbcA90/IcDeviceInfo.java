package com.melmerio.busticketsale.pos.icbcA90;

import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.IDeviceInfo;

/**
 * Created lazily on the first getInstance through the holder class, so ICPrinterAidl must be
 * connected by then. The IDeviceInfo is fetched again from the current service on each call.
 */
public class IcDeviceInfo {

    private IDeviceInfo deviceInfo;

    public static IcDeviceInfo getInstance() {
        return  Creator.DEVICEINFO_INSTANCE;
    }

    public IcDeviceInfo() {
        deviceInfo = ICPrinterAidl.getInstance().icDeviceService.getDeviceInfo();
    }

    private static class Creator {
        private static final IcDeviceInfo DEVICEINFO_INSTANCE = new IcDeviceInfo();
    }

    private IDeviceInfo current() throws RemoteException {
        deviceInfo = ICPrinterAidl.getInstance().icDeviceService.getDeviceInfo();
        return deviceInfo;
    }

    public String getModel() throws RemoteException {
        return current().getModel();
    }

    public String getSerialNo() throws RemoteException {
        return current().getSerialNo();
    }

    public String getImei() throws RemoteException {
        return current().getIMEI();
    }
}
