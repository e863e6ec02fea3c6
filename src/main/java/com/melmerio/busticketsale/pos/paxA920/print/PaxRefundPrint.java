/*
 * Prints a single refund voucher slip. It carries the 報銷憑證 heading, the title and sub head from
 * the logged-in user, the amount lines in the refund currency, the pay type and the order date. It
 * is one print job with no list or index, so both out-of-paper paths pass position 0 to
 * PrintAction. Success is reported only when startPrint returns 0.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.StringUtils;

/**
 * Decs:Paxa920退款打印
 */

public class PaxRefundPrint {
    public static void print(Context context,
                             String refundMoney,
                             String refundFee,
                             String refundCurrency,
                             String refundChannel,
                             String orderDate,
                             PrintStatusListener listener){

        // There is no empty-input check, and the printer status is always queried first.
        int op = PaxPrintUtil.printStatus();
        if (op == 0){ // 打印机就绪

            PaxPrintUtil.initPrint(); //打印初始化

            // The slip prints the title first, then the sub head.
            String mSubHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
            String mTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());

            PaxPrintUtil.printText("報銷憑證", 0, 2, true, true);

            PaxPrintUtil.printText(mTitle, 0, 1, true, true);
            PaxPrintUtil.printText(mSubHead, 0, 1, true, true);

            // The original amount is computed by StringUtils.getTotalAmt from refundMoney and
            // refundFee. All three amount lines get the same currency suffix from
            // getCurrency(refundCurrency).
            PaxPrintUtil.printText("原支付金額:" + StringUtils.INSTANCE.getTotalAmt(refundMoney, refundFee) + PrintDataUtil.getCurrency(refundCurrency), 0, 0, true,true);
            PaxPrintUtil.printText("退款金额:" + refundMoney + PrintDataUtil.getCurrency(refundCurrency), 0, 0, true, true);
            PaxPrintUtil.printText("退票手續費:" + refundFee + PrintDataUtil.getCurrency(refundCurrency), 0, 0, true, true);

            // The pay type label comes from DataUtils.getPayType applied to refundChannel.
            PaxPrintUtil.printText("支付方式:" + DataUtils.INSTANCE.getPayType(refundChannel), 0, 0, true, true);
            PaxPrintUtil.printText("交易日期:" + orderDate, 0, 0, true, true);

            PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);

            PaxPrintUtil.printEmptyLine(4);

            // A result of 0 reports success, 2 passes position 0 to the out-of-paper path, and any
            // other code is described by getPrinterStatus for printFailed.
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0){
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2){ // 缺纸
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            }else{
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }

        } else if (op == 2){ // 缺纸

            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);

        }else{

            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));

        }
    }
}
