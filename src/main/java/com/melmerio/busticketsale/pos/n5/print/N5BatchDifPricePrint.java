/*
 * Prints one price-difference receipt for each charge entry in a batch, all buffered into a single
 * print job. The printer status is checked first. With paper present, each entry adds a title, its
 * non-empty order and ticket numbers, the amount with its currency, the optional change type, the
 * pay type, the current time, a notice and the operator name. A single startPrint then sends every
 * receipt, and success is reported as soon as that job is started.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class N5BatchDifPricePrint {
    public static void print(Context mContext, String payType, ArrayList<BatchPayDifPriceChargeInfo> difPriceChargeInfo, String changeType, PrintStatusListener printStatusListener) {
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);   //注册回调。
            PrinterUtil.unregisterCallback(N5Init.printCallBack);//注销回调
            int status = PrinterUtil.getStatus();
            if (status == 0) {  //状态正常（有纸）

                // An empty list buffers nothing, yet the job is still started and success is
                // reported.
                for (int i = 0; i < difPriceChargeInfo.size(); i++) {
                    BatchPayDifPriceChargeInfo batchPayDifPriceChargeInfo = difPriceChargeInfo.get(i);
                    PrinterUtil.appendPrnStr("補差價", 24, 2, true);//追加打印字符串
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);//换行打印


                    // Lines for an empty order number, ticket number or change type are left out;
                    // the amount, pay type, date, notice and operator lines are added for each
                    // entry.
                    if (!TextUtils.isEmpty(batchPayDifPriceChargeInfo.getChargeOrderNo())) {
                        PrinterUtil.appendPrnStr("差價費用訂單號:" + batchPayDifPriceChargeInfo.getChargeOrderNo(), 24, 1, true);//追加打印字符串
                    }
                    if (!TextUtils.isEmpty(batchPayDifPriceChargeInfo.getTicketNo())) {
                        PrinterUtil.appendPrnStr("原車票號:" + batchPayDifPriceChargeInfo.getTicketNo(), 24, 1, true);//追加打印字符串
                    }
                    PrinterUtil.appendPrnStr("差價金额:" + batchPayDifPriceChargeInfo.getChargeAmt() + PrintDataUtil.getCurrency(batchPayDifPriceChargeInfo.getCurrency()), 24, 1, true);//追加打印字符串
                    if (!TextUtils.isEmpty(changeType)) {
                        PrinterUtil.appendPrnStr("差價類型:" + changeType, 24, 1, true);//追加打印字符串
                    }
                    PrinterUtil.appendPrnStr("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 24, 1, true);//追加打印字符串
                    // The date printed is the device's time when the receipt is buffered, not a
                    // time taken from the charge entry.
                    PrinterUtil.appendPrnStr("交易日期:" + DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"), 24, 1, true);//追加打印字符串
                    PrinterUtil.appendPrnStr(mContext.getString(R.string.dif_price_notice), 24, 1, true);//追加打印字符串
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);
                    PrinterUtil.appendPrnStr("---------------------------", 24, 1, true);//追加打印字符串
                    PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);//追加打印字符串
                }
                // A single job carries every entry's receipt, and its result only reaches the
                // shared logging callback.
                PrinterUtil.startPrint(true, N5Init.printCallBack);//开始打印
                // Success reaches the listener right after the job is started, before any print
                // result arrives.
                PrintAction.INSTANCE.printSuccess(mContext,printStatusListener);
            }else if (-1005 == status){//缺纸
                // Paper-out reports index 0, since no receipt has been buffered yet.
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext,0,printStatusListener);
            }else {
                PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Any remote error from the printer calls above, including one raised during the loop,
            // is reported as a connection failure.
            PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"无法连接打印机");
        }
    }
}
