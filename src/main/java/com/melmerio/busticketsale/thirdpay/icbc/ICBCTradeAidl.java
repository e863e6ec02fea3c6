/*
 * Keeps one process-wide binding to the transaction service of the payment app named by
 * TransConstants.BANKPAY_PACKAGE, and exposes that service's AIDL interface. connectTranService
 * starts the service and binds to it. The ServiceConnection then sets transService and turns on
 * the application-wide trade flag when the link comes up, and clears both when the link drops.
 * transService is filled asynchronously after bindService returns, so callers must check it for
 * null before each use.
 */
package com.melmerio.busticketsale.thirdpay.icbc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.icbc.smartpos.transservice.aidl.ITransService;
import com.melmerio.busticketsale.base.BaseApplication;

public class ICBCTradeAidl {

    public ITransService transService;
    /**
     * True from a successful bindService until disconnectTranService runs. onServiceDisconnected
     * leaves it true, so a later disconnect still unbinds.
     */
    private boolean bound;
    private static ICBCTradeAidl tradeAidl=new ICBCTradeAidl();

    private ICBCTradeAidl(){
    }

    public static ICBCTradeAidl getInstance() {
        return tradeAidl;
    }

    public void connectTranService(Context context){
        Intent intent = new Intent();
        intent.setPackage(TransConstants.BANKPAY_PACKAGE);
        intent.setAction(TransConstants.TRANS_SERVICE);
        context.startService(intent);
        bound = context.bindService(intent,serviceConn, Context.BIND_AUTO_CREATE);
    }

    public void disconnectTranService(Context context){
        // Released whenever a bind succeeded, even while still waiting for onServiceConnected.
        if(bound){
            context.unbindService(serviceConn);
            bound = false;
            transService =null;
            BaseApplication.Companion.getInstance().setCanICBCTrans(false);
        }
    }

    private ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaseApplication.Companion.getInstance().setCanICBCTrans(true);
            transService = ITransService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BaseApplication.Companion.getInstance().setCanICBCTrans(false);
            transService = null;
        }
    };
}
