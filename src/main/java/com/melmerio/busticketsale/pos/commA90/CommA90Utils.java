/*
 * Wraps the A90 terminal's SystemApi SDK. initCommA90Pos starts the SDK with a fixed storage path
 * and a callback. Only when the SDK reports success does the callback record the POS type with the
 * serial number and store the IMEI on the application singleton. getImei and readSn catch any
 * exception and return an empty string instead, so callers must treat "" as "unavailable".
 */
package com.melmerio.busticketsale.pos.commA90;

import android.content.Context;

import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PosInit;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

/**
 * @description: 艾体POS机相关初始化工具类
 */
public class CommA90Utils {

    /**
     * 获取机器IMEI，失败时返回空串
     */
    public static String getImei(Context mContext){
        try {
            return SystemApi.getImei(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取SN号，失败时返回空串
     */
    public static String readSn(){
        try {
            return SystemApi.ReadPosSn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置POS机基础属性 SN号,机器类型等
     */
    public static void initCommA90Pos(Context context){
        // The SN and IMEI are read only inside sdkInitSuccessed, after the SDK is up. Nothing is
        // recorded if initialisation fails, because the failure callback is empty.
        SystemApi.SystemInit_Api(
                0,
                CommonConvert.StringToBytes("/mnt/sdcard/bus/\0"),
                context,
                new ISdkStatue() {
                    @Override
                    public void sdkInitSuccessed(){
                        System.out.println("===当前POS机为艾体通用版POS!");
                        //保存机器类型
                        PosInit.INSTANCE.setPosType(PosConstants.INSTANCE.getCOMM_A90_POS(),readSn());
                        //获取机器IMEI
                        BaseApplication.Companion.getInstance().setImei1(getImei(context));
                    }

                    @Override
                    public void sdkInitFailed() {
                    }
                });
    }
}
