/*
 * Prints one price-difference receipt per entry of infoList, all queued into a single printer job.
 * The status is checked once, before anything is queued. When it is 0 the printer is initialised
 * and each entry gets a right-aligned heading, its optional order and ticket numbers, the amount
 * with currency, the shared change type and payment type, the current time, a notice, the operator
 * name and a separator. The job is then started. The pre-check and the start result map to the
 * listener the same way: 0 is success, 2 is paper-out with position 0, anything else is a failure
 * message.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class PaxBatchDifPricePrint {
    public static void print(Context context, String payType, ArrayList<BatchPayDifPriceChargeInfo> infoList, String changeType, PrintStatusListener listener) {
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            for (int i = 0; i < infoList.size(); i++) {
                BatchPayDifPriceChargeInfo chargeInfo = infoList.get(i);
                // Right alignment with the small font pads against 16. For this 3-character
                // heading that is 16 - 3 = 13 pairs of spaces, so 26 spaces go before it.
                PaxPrintUtil.printText("補差價", 0, 2, false, true);
                PaxPrintUtil.printEmptyLine(1);
                // The order-number and ticket-number lines are left out when null or empty; the
                // amount line is always printed.
                if (!TextUtils.isEmpty(chargeInfo.getChargeOrderNo())) {
                    PaxPrintUtil.printText("差價費用訂單號:" + chargeInfo.getChargeOrderNo(), 0, 0, false, true);
                }
                if (!TextUtils.isEmpty(chargeInfo.getTicketNo())) {
                    PaxPrintUtil.printText("原車票號:" + chargeInfo.getTicketNo(), 0, 0, false, true);
                }
                PaxPrintUtil.printText("差價金额:" + chargeInfo.getChargeAmt() + PrintDataUtil.getCurrency(chargeInfo.getCurrency()), 0, 0, false, true);
                if (!TextUtils.isEmpty(changeType)) {
                    PaxPrintUtil.printText("差價類型:" + changeType, 0, 0, false, true);
                }
                PaxPrintUtil.printText("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 0, 0, false, true);
                // The date is the device time when the receipt is queued, not a value taken from
                // chargeInfo.
                PaxPrintUtil.printText("交易日期:" + DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"), 0, 0, false, true);
                PaxPrintUtil.printText(context.getString(R.string.dif_price_notice), 0, 0, false, true);
                PaxPrintUtil.printEmptyLine(1);
                PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);
                // This 30-character line is longer than the 16 used for centring, so (16 - 30) / 2
                // = -7, the padding loop never runs and the line prints unpadded.
                PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
                PaxPrintUtil.printEmptyLine(1);
            }
            // With an empty infoList only these blank lines are queued, and a start result of 0
            // still reports success.
            PaxPrintUtil.printEmptyLine(3);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context,listener);
            } else if (printResult == 2) {
                // All receipts share one job, so paper-out reports position 0 and the whole batch
                // counts as unprinted.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }
}
