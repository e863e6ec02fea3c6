/*
 * Binds to the device service by package and action, wraps the returned binder in a new
 * IcDeviceService kept in the public icDeviceService field, and then registers the terminal's POS
 * type, serial number and IMEI with the app. IcPrinter and IcDeviceInfo read that field, so they
 * work only after onServiceConnected has run, and they see null again after a disconnect or
 * unbind. A death recipient rebinds using the context saved by the last connectPrinterService
 * call, limited by the connectTime counter.
 */
package com.melmerio.busticketsale.pos.icbcA90;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.IDeviceService;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PosInit;

public class ICPrinterAidl {
    private static final String SERVICE＿PACKAGE = "com.icbc.smartpos.deviceservice";
    private static final String SERVICE＿ACTION = "com.icbc.smartpos.device_service";
    public IcDeviceService icDeviceService;
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach this
     * object.
     */
    private static ICPrinterAidl printerAidl = new ICPrinterAidl();
    private Context context;
    /**
     * Goes down by one on each connection, and a death link is registered only while the value
     * after that decrement is still above zero. Starting from 3, the first two connections get a
     * link (2, then 1) and the third (0) does not, so there are at most two automatic rebinds.
     */
    private int connectTime = 3;
    private boolean bound;
    public static ICPrinterAidl getInstance() {
        return printerAidl;
    }

    private ICPrinterAidl() {

    }


    private ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connectTime--;
            try {
                icDeviceService = new IcDeviceService(IDeviceService.Stub.asInterface(service));
                System.out.println("===工行版打印service已连接！！");

                // IcDeviceInfo reads icDeviceService when it is first created, so this must come
                // after the assignment above.
                IcDeviceInfo deviceInfo = IcDeviceInfo.getInstance();
                String deviceId = deviceInfo.getImei();
                String  serialNo = deviceInfo.getSerialNo();

                PosInit.INSTANCE.setPosType(PosConstants.INSTANCE.getICBC_A90_POS(),serialNo);
                BaseApplication.Companion.getInstance().setImei1(deviceId);

            } catch (RemoteException e) {
                // A failure here escapes the connection callback as an unchecked exception, and
                // the death link below is then never registered.
                throw new RuntimeException("SDK deviceService initiating failed.", e);
            }

            try {
                if(connectTime > 0){
                    //仅在剩余连接次数内注册死亡通知
                    linkToDeath(service);
                }
            } catch (RemoteException e) {
                throw new RuntimeException("SDK service link to death error.", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开后直接置空
            icDeviceService = null;
        }

        private void linkToDeath(IBinder service) throws RemoteException {
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Rebinds with the context field from the most recent connectPrinterService
                    // call, not with a context captured here.
                    connectPrinterService(context);
                }
            }, 0);
        }
    };

    public void connectPrinterService(Context context) {
        this.context = context;
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        context.startService(intent);
        // bound is set only when bindService succeeds, and disconnectPrinterService relies on that
        // flag.
        if (context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE)) {
            bound = true;
        }
    }

    /**
     * Does nothing while not bound, so calling it twice, or before a binding, never reaches
     * unbindService.
     */
    public void disconnectPrinterService(Context context) {
        if (bound) {
            bound = false;
            context.unbindService(serviceConn);
            icDeviceService = null;
        }
    }
}
