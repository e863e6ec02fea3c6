/*
 * Starts an ID-card read by creating an IDCardApi and passing the caller's listener through an
 * anonymous OnSearchListener that forwards start, success, error and timeout unchanged, and stops
 * a read by closing the reader through a fresh IDCardApi.
 */
package com.melmerio.busticketsale.idcard.a90comm;

import android.content.Context;

import com.melmerio.busticketsale.idcard.api.OnSearchListener;
import com.melmerio.busticketsale.idcard.model.IDCardMessage;

/**
 * 其他平台型号读卡
 */

public class CommReadCard {
    /**
     * 激活设备并读取身份证信息
     *
     * @param context  当前上下文
     * @param listener 结果处理
     */
    public static void readCard(Context context, final OnSearchListener listener) {
        new IDCardApi(context).searchCard(new OnSearchListener() {
            @Override
            public void start() {
                listener.start();
            }

            @Override
            public void onSuccess(IDCardMessage idCardMessage) {
                listener.onSuccess(idCardMessage);
            }

            @Override
            public void onError(int retcode, String error) {
                listener.onError(retcode, error);
            }

            @Override
            public void onTimeOut() {
                listener.onTimeOut();
            }
        });
    }

    /**
     * 停止读卡
     */
    public static void stopSearch(Context context) {
        // A new instance can stop a search that another instance began, because the stop flag in
        // IDCardApi is static; building the instance also runs initEid again.
        new IDCardApi(context).stopSearch();
    }

}
