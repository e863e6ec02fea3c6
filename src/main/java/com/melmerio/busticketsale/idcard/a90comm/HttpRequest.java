/*
 * Runs three gateway calls through SdkClient, each on its own new thread: code 1000 asks for cid,
 * IP and port by the device IMEI, 1001 queries by reqId, and 1002 fetches card data by reqId and
 * IMEI. Each call builds a request DTO, sends it to the SDK URL held by BaseApplication, and
 * treats the result "00" as success. The response, the failure detail or an exception message is
 * handed to getResult or getFailMsg. Those two post the listener call to the main looper, so
 * callbacks run on the UI thread and never on the worker thread.
 */
package com.melmerio.busticketsale.idcard.a90comm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lornelix.pgw.SdkText.SdkClient;
import com.lornelix.pgw.dto.SdkRequestBase1000;
import com.lornelix.pgw.dto.SdkRequestBase1001;
import com.lornelix.pgw.dto.SdkRequestBase1002;
import com.lornelix.pgw.dto.SdkResponseBase1000;
import com.lornelix.pgw.dto.SdkResponseBase1001;
import com.lornelix.pgw.dto.SdkResponseBase1002;
import com.lornelix.pgw.dto.SecurityFactor;
import com.melmerio.busticketsale.base.BaseApplication;

public class HttpRequest {

    /**
     * 请求Cid,Ip,Port
     */
    public static void getBaseResponse1000(final HttpRequest.HttpResponseListener<SdkResponseBase1000> httpResponseListener) {
        // The method returns at once, and the outcome arrives only through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    SdkRequestBase1000 sdkRequestBase1000 = new SdkRequestBase1000();
                    sdkRequestBase1000.setTransCode("1000");//固定值1000

                    sdkRequestBase1000.setImei1(BaseApplication.Companion.getInstance().getImei1());
                    SdkClient sdkClient = new SdkClient(BaseApplication.Companion.getInstance().getSdkUrl());
                    SdkResponseBase1000 sdkResponseBase1000 = sdkClient.getCIdInfoByIMEI1(sdkRequestBase1000);
                    Log.i("--->>> SdkResponse1000", "cid:" + sdkResponseBase1000.getCid() + "---> ip:" +
                            sdkResponseBase1000.getIp() + "---> port:" + sdkResponseBase1000.getPort());
                    // Only the exact string "00" counts as success; equals is called on the
                    // literal, so a null result also takes the failure branch.
                    if ("00".equals(sdkResponseBase1000.getResult())) {
                        getResult(httpResponseListener, sdkResponseBase1000);
                    } else {
                        getFailMsg(httpResponseListener, sdkResponseBase1000.getResult_detail());
                    }
                } catch (Exception e) {
                    // Exceptions from building the client, from the call itself or from the log
                    // line above land here; getMessage() can be null, so fail may receive null.
                    getFailMsg(httpResponseListener, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 查询交易结果 （需要reqId参数）
     *
     * @param reqId                  reqId
     * @param httpResponseListener
     */
    public static void getBaseResponse1001(final String reqId, final HttpResponseListener<SdkResponseBase1001>
            httpResponseListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // Only transCode and reqId are set here; unlike 1000 and 1002, no IMEI is sent.
                SdkRequestBase1001 sdkRequestBase1001 = new SdkRequestBase1001();
                sdkRequestBase1001.setTransCode("1001");//固定1001
                sdkRequestBase1001.setReqId(reqId);//请求唯一标识
                SdkClient sdkClient = new SdkClient(BaseApplication.Companion.getInstance().getSdkUrl());
                SdkResponseBase1001 sdkResponseBase1001 = sdkClient.getSdkInfo(sdkRequestBase1001);

                if ("00".equals(sdkResponseBase1001.getResult())) {
                    getResult(httpResponseListener, sdkResponseBase1001);
                } else {
                    getFailMsg(httpResponseListener, sdkResponseBase1001.getResult_detail());
                }
                } catch (Exception e) {
                    getFailMsg(httpResponseListener, e.getMessage());
                }
            }
        }).start();
    }


    /**
     * @param reqId                  reqId
     * @param httpResponseListener
     */
    public static void getBaseResponse1002(final String reqId, final HttpResponseListener<SdkResponseBase1002>
            httpResponseListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                SdkRequestBase1002 sdkRequestBase1002 = new SdkRequestBase1002();
                SecurityFactor securityFactor = new SecurityFactor();
                securityFactor.setEncryptFactor("ENCRYPT_FACTOR_PLACEHOLDER");//加密因子
                securityFactor.setSignFactor("SIGN_FACTOR_PLACEHOLDER");//签名因子

                // Every field except reqId and imei1 is a fixed string, so repeated calls differ
                // only in those two values.
                sdkRequestBase1002.setTransCode("1002");//固定_1002
                sdkRequestBase1002.setVersion("2.0");//版本号
                sdkRequestBase1002.setAppId("APP_ID_PLACEHOLDER");//应用ID
                sdkRequestBase1002.setBizSequenceId("WEEAP4v4wdbgpcizbGV");//请求序列号
                sdkRequestBase1002.setBizTime("20180823144202");//业务时间
                sdkRequestBase1002.setSecurityFactor(securityFactor);//安全因子
                sdkRequestBase1002.setReqId(reqId);//请求唯一标识
                sdkRequestBase1002.setImei1(BaseApplication.Companion.getInstance().getImei1());
                SdkClient sdkClient = new SdkClient(BaseApplication.Companion.getInstance().getSdkUrl());
                // IDCardApi.readIDCard calls this method with the reqId it received; its success
                // path parses getCiphertext into card fields.
                SdkResponseBase1002 sdkResponseBase1002 = sdkClient.getSdkInfoByIMEI1(sdkRequestBase1002);

                if ("00".equals(sdkResponseBase1002.getResult())) {
                    getResult(httpResponseListener, sdkResponseBase1002);
                } else {
                    getFailMsg(httpResponseListener, sdkResponseBase1002.getResult_detail());
                }
                } catch (Exception e) {
                    getFailMsg(httpResponseListener, e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Creates a new main-looper Handler on each call and posts success(t) to it, so posts queue in
     * order on the main thread.
     */
    private static <T> void getResult(final HttpRequest.HttpResponseListener<T> httpResponseListener, final T t) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                httpResponseListener.success(t);
            }
        });
    }


    /**
     * errCode carries result_detail text or an exception message rather than a numeric code.
     */
    private static <T> void getFailMsg(final HttpRequest.HttpResponseListener<T> httpResponseListener, final String
            errCode) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                httpResponseListener.fail(errCode);
            }
        });
    }


    /**
     * Each request ends in one of these two calls, delivered on the main thread.
     */
    public interface HttpResponseListener<T> {
        //请求成功
        void success(T t);

        //请求失败
        void fail(String errCode);
    }

}
