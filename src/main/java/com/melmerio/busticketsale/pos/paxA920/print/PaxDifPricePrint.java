/*
 * Prints a single price-difference receipt from the values passed in, as one printer job. The
 * status is checked first, and only at 0 is the printer initialised and the receipt queued. The
 * receipt holds a right-aligned heading, an optional order number and change type, the amount with
 * currency, the payment type, the current time, a notice, the operator name and a separator. The
 * start result and the pre-check status both map to the listener: 0 is success, 2 is paper-out
 * with position 0, anything else is a failure message from getPrinterStatus.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

public class PaxDifPricePrint {
    public static void print(Context context, String payType, String chargeOrderNo, String chargeAmt, String currency, String changeType, PrintStatusListener listener) {
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            // Small font right-aligned: 13 pairs of spaces pad this 3-character heading against
            // the width of 16.
            PaxPrintUtil.printText("補差價", 0, 2, false, true);
            PaxPrintUtil.printEmptyLine(1);
            // This line is skipped when chargeOrderNo is null or empty, while the amount line
            // below always prints.
            if (!TextUtils.isEmpty(chargeOrderNo)) {
                PaxPrintUtil.printText("差價費用訂單號:" + chargeOrderNo, 0, 0, false, true);
            }
            PaxPrintUtil.printText("差價金额:" + chargeAmt + PrintDataUtil.getCurrency(currency), 0, 0, false, true);
            if (!TextUtils.isEmpty(changeType)) {
                PaxPrintUtil.printText("差價類型:" + changeType, 0, 0, false, true);
            }
            PaxPrintUtil.printText("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 0, 0, false, true);
            // The date is taken from the device clock at the moment the receipt is queued.
            PaxPrintUtil.printText("交易日期:" + DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"), 0, 0, false, true);
            PaxPrintUtil.printText(context.getString(R.string.dif_price_notice), 0, 0, false, true);
            PaxPrintUtil.printEmptyLine(1);
            PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);
            PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
            // Four trailing blank lines are queued before the job starts.
            PaxPrintUtil.printEmptyLine(4);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context,listener);
            } else if (printResult == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            // Paper-out is found before anything is queued; the position is 0 since there is only
            // one receipt.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }
}
