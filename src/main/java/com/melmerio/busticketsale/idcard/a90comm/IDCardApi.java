/*
 * Reads an identity card through the terminal's contactless reader and a remote service.
 * searchCard resets the field and starts a polling thread, and once a card answers, that thread
 * calls eid.POSReadCard. Messages arriving at handler, which is passed to the eid factory, either
 * restart polling, report an error, or supply a String reqId. readIDCard exchanges that reqId for
 * card data through HttpRequest.getBaseResponse1002, and setIdCardMessage parses the JSON
 * ciphertext, decodes the photo and reports an IDCardMessage. Listener callbacks are posted to the
 * main looper, and the static stopIDCardSearch flag, shared by all instances and threads, ends
 * polling.
 */
package com.melmerio.busticketsale.idcard.a90comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.eidlink.idocr.sdk.EidLinkSE;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.lornelix.pgw.dto.SdkResponseBase1002;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.idcard.api.OnSearchListener;
import com.melmerio.busticketsale.idcard.constants.IdCardConstants;
import com.melmerio.busticketsale.idcard.model.IDCardMessage;
import com.melmerio.busticketsale.idcard.utils.DecodePicTools;
import com.melmerio.busticketsale.idcard.utils.PicUtils;
import com.melmerio.trans.api.PiccApi;
import com.melmerio.trans.api.SystemApi;

import java.util.logging.Logger;

import org.json.JSONObject;

public class IDCardApi {

    /**
     * These codes are matched against msg.what in handler.handleMessage.
     */
    public static final int READ_CARD_START = 10000001;
    public static final int READ_CARD_FAILED = 90000009;
    public static final int READ_CARD_SUCCESS = 30000003;
    private static Logger logger = Logger.getLogger(IDCardApi.class.getName());
    /**
     * The flag is static and volatile, so the polling thread sees a stop set by stopSearch on any
     * instance or by the main thread.
     */
    private static volatile boolean stopIDCardSearch = false;
    /**
     * Stays null if the factory throws; the polling loop then fails at POSReadCard and reports an
     * error through its catch.
     */
    private EidLinkSE eid;
    private Context mContext;
    private OnSearchListener listener;

    public IDCardApi(Context context) {
        mContext = context;
        // handler is a field initializer, so it is already set when initEid passes it to the
        // factory.
        initEid();
    }

    private void initEid() {
        try {
            logger.info("cid:" + BaseApplication.Companion.getInstance().getCid() + "==》" + "ip:" + BaseApplication.Companion.getInstance().getIp() + "==》" + "port:" + BaseApplication.Companion.getInstance().getPort());
            // Exceptions are only printed, so construction never fails, but eid is left null.
            eid = EidLinkSEFactory.getEidLinkSEForNfc(handler, mContext, BaseApplication.Companion.getInstance().getCid(), BaseApplication.Companion.getInstance().getIp(), BaseApplication.Companion.getInstance().getPort(), 1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void searchCard(OnSearchListener listener) {
        // Reset before polling, so a previous stop or timeout does not end the new loop at once.
        stopIDCardSearch = false;
        // Callbacks for this search, including those sent from handler, go to this listener.
        this.listener = listener;
        PiccApi.PiccClose_Api();//先关闭再重新打开射频
        PiccApi.PiccOpen_Api();
        checkCard();
    }

    public void stopSearch() {
        // Ends the polling loop at its next check; a read already handed to the eid reader or to
        // the network is not cancelled by this flag.
        stopIDCardSearch = true;
        PiccApi.PiccClose_Api();
    }

    /**
     * Sent as tTimeOut * 1000, so 30 passes 30000 to TimerCheck_Api.
     */
    private int tTimeOut = 30;
    /**
     * 轮询检测卡片，检测到后开始读卡，超时则停止。
     */
    private void checkCard() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The timer starts once per polling thread, so a restart from handler on code -1
                // gets a fresh window.
                int timer = SystemApi.TimerSet_Api();
                while (!stopIDCardSearch) {
                    try {
                        // A nonzero result means the limit has passed: polling stops, the field is
                        // closed and onTimeOut is posted.
                        if (SystemApi.TimerCheck_Api(timer, tTimeOut * 1000) != 0) {
                            stopIDCardSearch = true;
                            PiccApi.PiccClose_Api();
                            onTimeOut(listener);
                            logger.info("超时无响应");
                            break;
                        }
                        // Both buffers are filled by PiccCheck_Api, and their contents are not
                        // read here.
                        byte[] bpCardType = new byte[20];
                        byte[] PiccType = new byte[2];
                        int ret = PiccApi.PiccCheck_Api(0x49, PiccType, bpCardType);
                        // Return 0 means a card answered; the flag is set before the hand-off so
                        // this loop ends, and further results arrive through handler.
                        if (ret == 0) {
                            stopIDCardSearch = true;
                            eid.POSReadCard();
                            break;
                        } else {
                            // Sleeps 10 ms between probes, so the card is checked about every 10
                            // ms plus the time each probe takes.
                            sleep(10);
                        }
                    } catch (Exception e) {
                        // Any exception, including an interrupted sleep or a null eid, ends
                        // polling, closes the field and reports retcode 1.
                        stopIDCardSearch = true;
                        PiccApi.PiccClose_Api();
                        try {
                            onError(listener, 1, "读取身份证失败");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void readIDCard(final String reqId) {
        // Called from handler on the main thread; this thread only starts getBaseResponse1002,
        // which runs its own network thread and posts its result back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest.getBaseResponse1002(reqId, new HttpRequest.HttpResponseListener<SdkResponseBase1002>() {
                    @Override
                    public void success(final SdkResponseBase1002 sdkResponseBase1002) {
                        // setIdCardMessage therefore runs on the main thread, together with its
                        // file writes and photo decoding.
                        setIdCardMessage(sdkResponseBase1002);
                    }

                    @Override
                    public void fail(String errCode) {
                        PiccApi.PiccClose_Api();
                        onError(listener, 1, "读取身份证失败，失败代码：" + errCode);
                    }
                });
            }
        }).start();
    }

    private void setIdCardMessage(SdkResponseBase1002 sdkResponseBase1002) {
        try {
            // With an empty ciphertext, the field is closed and an error is reported.
            if (!TextUtils.isEmpty(sdkResponseBase1002.getCiphertext())) {
                logger.info("ciphertext received");
                // getString throws JSONException when a key is missing, which sends the whole read
                // to the catch with no partial result.
                JSONObject jsonObject = new JSONObject(sdkResponseBase1002.getCiphertext());
                IDCardMessage idCardMessage = new IDCardMessage();
                idCardMessage.setName(jsonObject.getString("name"));
                idCardMessage.setGender(jsonObject.getString("sex"));
                idCardMessage.setNation(jsonObject.getString("nation"));
                idCardMessage.setBirthday(jsonObject.getString("birthDate"));
                idCardMessage.setAddress(jsonObject.getString("address"));
                idCardMessage.setIdCardNo(jsonObject.getString("idnum"));
                idCardMessage.setSignOrgnization(jsonObject.getString("signingOrganization"));
                idCardMessage.setSignDate(jsonObject.getString("beginTime"));
                idCardMessage.setEffectiveDate(jsonObject.getString("endTime"));

                // The DN comes from the response object itself, not from the ciphertext JSON.
                idCardMessage.setDnCode(sdkResponseBase1002.getDn());
                logger.info("card data parsed");
                String pic = sdkResponseBase1002.getPicture();

                // Makes sure the directory exists and writes the two constant files under
                // IdCardConstants.fileName before decodePic runs; this happens on every read.
                DecodePicTools.isExist(IdCardConstants.fileName);
                DecodePicTools.writeInCer(IdCardConstants.fileName + "/base.dat", IdCardConstants.BASEDAT, 1920);
                DecodePicTools.writeInCer(IdCardConstants.fileName + "/license.lic", IdCardConstants.LICENSE, 32);
                int res = PicUtils.decodePic(pic);
                // Only 0 counts as success, and then the photo is read from zp.bmp into imgUrl;
                // any other value reports a failure and the parsed text fields are not delivered.
                if (res == 0) {
                    idCardMessage.setImgUrl(PicUtils.readFile(IdCardConstants.fileName + "/zp.bmp"));
                    onSuccess(listener, idCardMessage);
                } else {
                    onError(listener, 1, "读取身份证失败：证件图像解密失败");
                }
                // The field is closed after both success and decode failure.
                PiccApi.PiccClose_Api();
            } else {
                PiccApi.PiccClose_Api();
                onError(listener, 1, "读取身份证失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info(e.getMessage());
            PiccApi.PiccClose_Api();
            onError(listener, 1, "读取身份证失败：" + e.getMessage());
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case READ_CARD_START:
                    break;
                case READ_CARD_FAILED:
                    int resultCode = msg.arg1;
                    // -1 restarts polling with a new thread and timer for the same listener, and
                    // no error reaches the listener.
                    if (resultCode == -1) {
                        stopIDCardSearch = false;
                        checkCard();
                    } else {
                        // Other failure codes reach the listener as retcode 1, with the reader's code
                        // in the text.
                        onError(listener, 1, "读卡失败:" + resultCode);
                    }

                    break;
                case READ_CARD_SUCCESS:
                    // msg.obj must be the String reqId; it is passed straight to readIDCard.
                    String res = (String) msg.obj;
                    readIDCard(res);
                    break;
            }
        }
    };


    /**
     * This and the three helpers below each post through a fresh main-looper Handler, so listener
     * calls run on the UI thread whichever thread triggers them.
     */
    private void startScan(final OnSearchListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.start();
            }
        });
    }

    private void onSuccess(final OnSearchListener listener, final IDCardMessage idCardMessage) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(idCardMessage);
            }
        });
    }

    /**
     * Every call in this class passes retcode 1, so the cause can be told apart only by the error
     * text.
     */
    private void onError(final OnSearchListener listener, final int retcode, final String error) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(retcode, error);
            }
        });
    }

    private void onTimeOut(final OnSearchListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeOut();
            }
        });
    }
}
