package com.melmerio.busticketsale.pos.icbcA90;

import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.IDeviceInfo;

/**
 * Created lazily on the first getInstance through the holder class, so ICPrinterAidl must be
 * connected by then. The IDeviceInfo is fetched once and kept for the life of the process.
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

    public String getModel() throws RemoteException {
        String model = deviceInfo.getModel();
        return model;
    }

    public String getSerialNo() throws RemoteException {
        String serialNo = deviceInfo.getSerialNo();
        return serialNo;
    }

    public String getImei() throws RemoteException {
        String imei = deviceInfo.getIMEI();
        return imei;
    }
}
