/*
 * Prints a single refund receipt: a heading, the print title and sub-head, the original amount,
 * refund amount and refund fee with a currency suffix, the pay type and the trade date. After
 * printing, the status word decides whether the listener hears no-paper, failure or success.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.StringUtils;

public class CommRefundPrint {
    /**
     * 退款凭证打印
     */
    public static void print(Context context, String refundMoney, String serviceFee, String currency, String payType, String tradeDate, PrintStatusListener printStatusListener) {
        // No input is checked; the receipt is laid out and printed whatever values arrive.
        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(40);
        String enterprise = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        String title = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        printer.addText(CommPrintBundle.getTextNormalRight(), "報銷憑證");
        printer.addText(CommPrintBundle.getTextNormalCenter(), title);
        printer.addText(CommPrintBundle.getTextNormalCenter(), enterprise);
        // The original amount is not passed in; getTotalAmt derives it from refundMoney and
        // serviceFee, and every money line appends the same text from getCurrency.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "原支付金額:" + StringUtils.INSTANCE.getTotalAmt(refundMoney, serviceFee) + PrintDataUtil.getCurrency(currency));
        printer.addText(CommPrintBundle.getTextNormalLeft(), "退款金额:" + refundMoney + PrintDataUtil.getCurrency(currency));
        printer.addText(CommPrintBundle.getTextNormalLeft(), "退票手續費:"+ serviceFee + PrintDataUtil.getCurrency(currency));
        // payType is shown through DataUtils.getPayType rather than printed raw.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + DataUtils.INSTANCE.getPayType(payType));
        printer.addText(CommPrintBundle.getTextNormalLeft(), "交易日期:" + tradeDate);
        printer.addText(CommPrintBundle.getTextNormalLeft(),"------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft()," ");
        printer.addText(CommPrintBundle.getTextNormalLeft()," ");
        printer.addText(CommPrintBundle.getTextNormalLeft()," ");
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onError(int i) {
            }

            @Override
            public void onFinsh() {
            }
        });
        // A zero low byte calls noPaperAndPrintAgain with index 0; an error byte (bits 16 to 23)
        // other than 0x80 goes to printFailed with its PrinterStatus text; 0x80 counts as success,
        // so 0x00800003 reports success.
        int printStatus = printer.getStatus();
        int errorStatus = (printStatus & 0x00FF0000) >> 16;
        printer.close();
        if ((printStatus & 0x000000FF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, printStatusListener);
        } else if (errorStatus != 0x80) {
            PrintAction.INSTANCE.printFailed(context, printStatusListener, PrintUtils.PrinterStatus(errorStatus));
        } else {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }

}
