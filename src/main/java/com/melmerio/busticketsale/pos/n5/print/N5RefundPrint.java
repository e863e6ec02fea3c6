/*
 * Prints a refund slip with the original amount, the refund, the refund fee, the payment method
 * and the trade date, in a single print job. The printer status is checked first. Status 0 appends
 * the lines and starts the job, -1005 goes to the no-paper retry, and any other status or a
 * RemoteException reports failure. Success is reported right after the job starts, not from the
 * job's result.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.StringUtils;

public class N5RefundPrint {

    public static void print(Context context,
                             String refundAmount, String feeAmount, String currency, String payType, String tradeDate,
                             PrintStatusListener listener) {
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int cr = PrinterUtil.getStatus();
            if (0 == cr) {
                // The title and sub-heading are built before anything is appended, from the
                // current user's info.
                String sub_head = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                PrinterUtil.appendPrnStr("報銷憑證", 24, 2, true);
                PrinterUtil.appendPrnStr(printTitle, 24, 3, true);
                PrinterUtil.appendPrnStr(sub_head, 24, 3, true);
                // The original payment is not passed in. It is worked out from refundAmount and
                // feeAmount by getTotalAmt. Each amount line ends with the currency label from
                // getCurrency.
                PrinterUtil.appendPrnStr("原支付金額:" + StringUtils.INSTANCE.getTotalAmt(refundAmount, feeAmount) + PrintDataUtil.getCurrency(currency), 24, 1, true);
                PrinterUtil.appendPrnStr("退款金额:" + refundAmount + PrintDataUtil.getCurrency(currency), 24, 1, true);
                PrinterUtil.appendPrnStr("退票手續費:" + feeAmount + PrintDataUtil.getCurrency(currency), 24, 1, true);
                // payType is printed through DataUtils.getPayType rather than as the raw value.
                PrinterUtil.appendPrnStr("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 24, 1, true);
                PrinterUtil.appendPrnStr("交易日期:" + tradeDate, 24, 1, true);
                PrinterUtil.appendPrnStr("---------------------------", 24, 1, true);
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (-1005 == cr) {
                // The slip is one job, so the retry starts at index 0.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }

}
