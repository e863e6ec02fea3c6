/*
 * Routes ID-card reading and stopping to one of two device-specific readers, chosen by the POS
 * type on the application singleton. On COMM A90 devices it first fetches connection settings over
 * HTTP and stores them on the singleton, then starts the read. ICBC A90 devices read directly, and
 * other types get an error through the listener.
 */
package com.melmerio.busticketsale.idcard;

import android.content.Context;

import com.lornelix.pgw.dto.SdkResponseBase1000;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.idcard.a90comm.CommReadCard;
import com.melmerio.busticketsale.idcard.a90comm.HttpRequest;
import com.melmerio.busticketsale.idcard.api.OnSearchListener;
import com.melmerio.busticketsale.idcard.icbc.ReadCardAction;
import com.melmerio.busticketsale.pos.PosConstants;

public class ReadCard {
    public static void readCard(Context context, OnSearchListener onSearchListener) {
        if (BaseApplication.Companion.getInstance().getPosType() == PosConstants.INSTANCE.getCOMM_A90_POS()) {
            HttpRequest.getBaseResponse1000(new HttpRequest.HttpResponseListener<SdkResponseBase1000>() {
                @Override
                public void success(SdkResponseBase1000 sdkResponseBase1000) {
                    BaseApplication.Companion.getInstance().setCid(sdkResponseBase1000.getCid());
                    BaseApplication.Companion.getInstance().setIp(sdkResponseBase1000.getIp());
                    // A non-numeric port string makes parseInt throw here, before the license and
                    // base data are stored and before any read starts.
                    BaseApplication.Companion.getInstance().setPort(Integer.parseInt(sdkResponseBase1000.getPort()));
                    BaseApplication.Companion.getInstance().setLICENSE(sdkResponseBase1000.getLicense());
                    BaseApplication.Companion.getInstance().setBASEDAT(sdkResponseBase1000.getBaseDat());
                    // Runs inside the success callback, so the read starts only after every
                    // fetched setting is stored.
                    CommReadCard.readCard(context,onSearchListener);
                }

                @Override
                public void fail(String s) {
                    // The fetch failure is reported with code -1 plus the returned text, and no
                    // read is attempted.
                    onSearchListener.onError(-1,"读取cid失败，错误代码："+s);
                }
            });

        }else if (BaseApplication.Companion.getInstance().getPosType() == PosConstants.INSTANCE.getICBC_A90_POS()){
            ReadCardAction.readCard(onSearchListener);
        }else {
            onSearchListener.onError(-1,"此类机具无法识别身份证");
        }
    }


    public static void stopSearch(Context context) {
        if (BaseApplication.Companion.getInstance().getPosType() == PosConstants.INSTANCE.getCOMM_A90_POS()) {
            CommReadCard.stopSearch(context);
        }else if (BaseApplication.Companion.getInstance().getPosType() == PosConstants.INSTANCE.getICBC_A90_POS()){
            // Other POS types fall through and nothing happens, unlike readCard, which reports an
            // error.
            ReadCardAction.stopRead();
        }
    }
}
