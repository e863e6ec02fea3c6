/*
 * Reads a national ID card through the device service held by ICPrinterAidl and reports the
 * outcome to an OnSearchListener. readCard sends a non-blocking "IDCard_Read" command; each
 * service callback is re-posted to the main looper, so listener methods run on the UI thread.
 * Progress state 0 maps to start, success maps to onSuccess with an IDCardMessage built from the
 * returned Bundle, and error maps to onError. stopRead sends a blocking stop command; onTimeOut is
 * not called from this class.
 */
package com.melmerio.busticketsale.idcard.icbc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.DeviceListener;
import com.icbc.smartpos.deviceservice.aidl.IDeviceService;
import com.melmerio.busticketsale.idcard.api.OnSearchListener;
import com.melmerio.busticketsale.idcard.model.IDCardMessage;
import com.melmerio.busticketsale.pos.icbcA90.ICPrinterAidl;

public class ReadCardAction {

	public static void readCard(final OnSearchListener listener){
		 try {  
	            // A null service means the remote service is not bound yet, so the listener gets
	            // code -1 and no command is sent.
	            IDeviceService deviceService = ICPrinterAidl.getInstance().icDeviceService.getDeviceService();  
	            if (deviceService == null) {  
	                System.out.println("未连接上工行远程服务。");  
	                listener.onError(-1, "未连接上工行远程服务。");
	                return;  
	            }  
	            deviceService.commandNonBlock("IDCard_Read", new Bundle(), new DeviceListener.Stub() {  
	                public void callBack(final String type, final Bundle returnData) throws RemoteException {  
	                    // Binder callbacks arrive off the main thread; posting here lets listener
	                    // code touch views directly.
	                    new Handler(Looper.getMainLooper()).post(new Runnable() {  
	                        @Override  
	                        public void run() {  
	                            if ("IDCard_Read_OnSuccess".equals(type)) {
	                                listener.onSuccess(getIDCardMessage(returnData)); 
	                            } else if ("IDCard_Read_OnProgress".equals(type)) { 
	                                int state = returnData.getInt("state");  
	                                // Only progress state 0 is forwarded; other states, and
	                                // callback types not matched above, are dropped without
	                                // notice.
	                                if (state == 0) {
	                                	listener.start();
	                                }  
	                            } else if ("IDCard_Read_OnError".equals(type)) {  
	                            	int errCode = returnData.getInt("errCode");
	                				 String errMsg = returnData.getString("errMsg");
	                				 listener.onError(errCode, errMsg);
	                            }  
	                        }  
	                    });  
	                }  
	            });  
	        } catch (RemoteException e) {  
	            e.printStackTrace();  
	            // A failure to send the command reuses code -1, so callers cannot tell it apart
	            // from an unbound service by code alone.
	            listener.onError(-1, "读卡失败！");
	        }  
	    }  

	public static void stopRead() {
		try {  
			IDeviceService deviceService = ICPrinterAidl.getInstance().icDeviceService.getDeviceService();  
			if (deviceService == null) {
				return;
			}
			// Blocks until the service handles the stop; with no service it returns quietly, and
			// remote errors are only logged.
			deviceService.commandBlock("IDCard_StopRead", null);
		} catch (RemoteException e) {  
			e.printStackTrace();  
		}  
	}
	
	/**
	 * Copies each text field by its Bundle key; a key absent from the Bundle yields null for that
	 * field, and the raw photo bytes are stored through setImgUrl.
	 */
	private static IDCardMessage getIDCardMessage(Bundle img){
		IDCardMessage idcard  = new IDCardMessage();
		img.getString("IDName");
		idcard.setName(img.getString("IDName"));
		idcard.setGender(img.getString("IDSex"));
		idcard.setAddress(img.getString("IDAddress"));
		idcard.setIdCardNo(img.getString("IDNumber"));
		idcard.setNation(img.getString("IDNation"));
		idcard.setBirthday(img.getString("IDBirthday"));
		idcard.setSignOrgnization(img.getString("IDSignedDepartment"));
		idcard.setEffectiveDate(img.getString("IDEffectiveDate"));
		
		idcard.setImgUrl(img.getByteArray("IDImage"));
		return idcard;
	}
}
