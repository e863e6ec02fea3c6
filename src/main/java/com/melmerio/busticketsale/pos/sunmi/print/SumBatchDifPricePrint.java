/*
 * Prints one price-difference receipt per charge entry in a single pass, then reports success
 * once. Each receipt has a title, optional order and ticket number lines, the amount with its
 * currency, an optional difference type, the pay type mapped through DataUtils, the current time,
 * a notice string resource, the logged-in user name and a dashed separator. There is no pause
 * between receipts, and all text goes straight to the AidlUtil singleton.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

/**
 * 批量补差价小票打印,需要打印多张各自的凭证
 */
public class SumBatchDifPricePrint {

    public static void print(Context context, String payType, ArrayList<BatchPayDifPriceChargeInfo> chargeInfos, String diffType, PrintStatusListener listener){
        // An empty list prints only the trailing blank lines and still reports success; a null
        // list throws on size().
        for (int i=0; i<chargeInfos.size(); i++) {
            BatchPayDifPriceChargeInfo info = chargeInfos.get(i);
            AidlUtil.getInstance().printText("補差價", 24, 2, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);

            // Lines for a null or empty order number or ticket number are left out, so receipts in
            // one batch can differ in length.
            if (!TextUtils.isEmpty(info.getChargeOrderNo()))
                AidlUtil.getInstance().printText("差價費用訂單號:"+info.getChargeOrderNo(), 24, 0, false, false, true);
            if (!TextUtils.isEmpty(info.getTicketNo()))
                AidlUtil.getInstance().printText("原車票號:"+info.getTicketNo(), 24, 0, false, false, true);
            // The amount is always printed, joined directly to the currency label from
            // PrintDataUtil.
            AidlUtil.getInstance().printText("差價金额:"+info.getChargeAmt() + PrintDataUtil.getCurrency(info.getCurrency()), 24, 0, false, false, true);
            if (!TextUtils.isEmpty(diffType))
                AidlUtil.getInstance().printText("差價類型:"+diffType, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("支付方式:"+ DataUtils.INSTANCE.getPayType(payType), 24, 0, false, false, true);
            // The time is read again for each receipt, so receipts in one batch can show different
            // seconds.
            AidlUtil.getInstance().printText("交易日期:"+ DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"), 24, 0, false, false, true);
            AidlUtil.getInstance().printText(context.getString(R.string.dif_price_notice), 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            // The user name is fetched from the application singleton for every receipt.
            String userName = BaseApplication.Companion.getInstance().getUserName();
            AidlUtil.getInstance().printText(userName, 24, 0, false, false, true);

            AidlUtil.getInstance().printText("---------------------------", 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
        }
        // Two more blank lines follow the last receipt's own blank line, and the listener is
        // notified once for the whole batch.
        AidlUtil.getInstance().printEmptyLine(2);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
