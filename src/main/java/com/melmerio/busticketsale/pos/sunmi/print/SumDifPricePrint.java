/*
 * Prints a single price-difference receipt from loose values instead of a list of charge entries,
 * then reports success to the listener. Its lines follow one receipt of the batch variant, except
 * that no original ticket number is printed and it ends with three blank lines.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

/**
 * 补差价小票只打印一份
 */
public class SumDifPricePrint {

    public static void print(Context context, String payType, String chargeOrderNo, String chargeAmt, String currency, String diffType, PrintStatusListener listener) {
        AidlUtil.getInstance().printText("補差價", 24, 2, false, false, true);
        AidlUtil.getInstance().printEmptyLine(1);

        // The order number line is skipped when null or empty; the amount line below is always
        // printed.
        if (!TextUtils.isEmpty(chargeOrderNo))
            AidlUtil.getInstance().printText("差價費用訂單號:"+chargeOrderNo, 24, 0, false, false, true);
        // The currency label from PrintDataUtil is appended directly after the amount, with no
        // separator.
        AidlUtil.getInstance().printText("差價金额:"+chargeAmt + PrintDataUtil.getCurrency(currency), 24, 0, false, false, true);
        if (!TextUtils.isEmpty(diffType))
            AidlUtil.getInstance().printText("差價類型:"+diffType, 24, 0, false, false, true);
        AidlUtil.getInstance().printText("支付方式:"+ DataUtils.INSTANCE.getPayType(payType), 24, 0, false, false, true);
        // The pattern gives eight date digits, a space, then hours, minutes and seconds joined by
        // colons.
        AidlUtil.getInstance().printText("交易日期:"+ DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"), 24, 0, false, false, true);
        AidlUtil.getInstance().printText(context.getString(R.string.dif_price_notice), 24, 0, false, false, true);
        AidlUtil.getInstance().printEmptyLine(1);
        // The user name is printed as the last line before the separator.
        String userName = BaseApplication.Companion.getInstance().getUserName();
        AidlUtil.getInstance().printText(userName, 24, 0, false, false, true);

        AidlUtil.getInstance().printText("---------------------------", 24, 0, false, false, true);
        // Three blank lines are fed before success is reported.
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
