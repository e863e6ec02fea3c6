/*
 * Prints a refund voucher: a heading, the user's title and subhead, then the original payment,
 * refund amount, refund fee, payment method and transaction date. Each amount is suffixed with the
 * currency label from PrintDataUtil. Success is reported at the end without any check. No
 * exception is caught here, so a failing print call propagates and the listener is not notified.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.StringUtils;

public class SumRefundPrint {
    public static void print(Context context, String amt, String fee, String currency, String payWay, String date, PrintStatusListener listener) {
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String head = "報銷憑證";
        AidlUtil.getInstance().printText(head, 24, 2, false, false, true);
        AidlUtil.getInstance().printText(printTitle, 24, 1, false, false, true);
        AidlUtil.getInstance().printText(subHead, 24, 1, false, false, true);
        // The original payment is not passed in; StringUtils.getTotalAmt derives it from the
        // refund amount and the fee.
        AidlUtil.getInstance().printText("原支付金額:" + StringUtils.INSTANCE.getTotalAmt(amt, fee) + PrintDataUtil.getCurrency(currency), 24, 0, false, false, true);
        AidlUtil.getInstance().printText("退款金额:" + amt + PrintDataUtil.getCurrency(currency), 24, 0, false, false, true);
        AidlUtil.getInstance().printText("退票手續費:" + fee + PrintDataUtil.getCurrency(currency), 24, 0, false, false, true);
        // The raw payWay code is turned into a display name by DataUtils.getPayType.
        AidlUtil.getInstance().printText("支付方式:" + DataUtils.INSTANCE.getPayType(payWay), 24, 0, false, false, true);
        AidlUtil.getInstance().printText("交易日期:" + date, 24, 0, false, false, true);
        AidlUtil.getInstance().printText("---------------------------", 24, 0, false, false, true);
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
