/*
 * Prints each purchased goods ticket in an RSP7004 order response on the POS printer, one print
 * job per ticket, and reports the overall outcome to the given listener through PrintAction. print
 * walks the ticket list from a start index, pauses between jobs and stops at the first ticket
 * whose job fails. printTicket builds and runs one job and reports any failure itself, so print
 * only has to report success once every remaining ticket has gone through.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7004.ProductTicketInfo;
import com.melmerio.busticketsale.bean.res.res7004.RSP7004;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DateUtils;

public class CommSaleOtherGoodsTicketPrint {
    /**
     * The index i is where printing starts, so a run can begin partway through the list and
     * tickets before i are not printed. With a null or empty ticket list nothing is printed and no
     * listener callback is made.
     */
    public static void print(Context context, RSP7004 rsp7004, int i, PrintStatusListener printStatusListener) {
        if (rsp7004.getProductTicketInfo() == null || rsp7004.getProductTicketInfo().size() == 0) {
        } else {
            boolean result = true;
            for (int j = i; j < rsp7004.getProductTicketInfo().size(); j++) {
                if (j == i) {
                    result = printTicket(context, rsp7004.getProductTicketInfo().get(j), rsp7004.getOrderNo(), rsp7004.getOrderDateTime(), j, printStatusListener);
                } else {
                    // Each ticket after the first waits PRINT_SLEEP_TIME before its job, so
                    // consecutive jobs are spaced out, while the first ticket prints at once.
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                        result = printTicket(context, rsp7004.getProductTicketInfo().get(j), rsp7004.getOrderNo(), rsp7004.getOrderDateTime(), j, printStatusListener);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The catch clears the interrupt flag, so it is restored here before a
                        // failure is reported and the remaining tickets are abandoned.
                        Thread.currentThread().interrupt();
                        PrintAction.INSTANCE.printFailed(context, printStatusListener, "打印失败");
                        return;
                    }
                }
                // printTicket has already told the listener about a paper or printer fault, so the
                // loop only stops here, without a second callback.
                if (!result) {
                    return;
                }
            }
            // Reaching this point means every ticket from i to the end printed, so success is
            // reported once for the whole batch.
            if (result) {
                PrintAction.INSTANCE.printSuccess(context, printStatusListener);
            }
        }
    }

    /**
     * Lays out one ticket as two sections in the same job. The top part is headed with the user's
     * print title and subhead and shows the purchase time. Below a dashed line, a second part
     * under its own label repeats the name, order number, price, validity, remarks, ticket number
     * and QR code, and ends with the user name. Returns true only when the status read afterwards
     * shows paper present and state 128. i goes to noPaperAndPrintAgain so a retry can point at
     * this ticket.
     */
    private static boolean printTicket(Context context, ProductTicketInfo info, String orderNo, String orderDateTime, int i, PrintStatusListener printStatusListener) {

        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        String title = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());

        posPrinter.addText(CommPrintBundle.getTextNormalCenter(), title);
        posPrinter.addText(CommPrintBundle.getTextNormalCenter(), subHead);
        posPrinter.addText(CommPrintBundle.getTextLargeCenter(), info.getSKUName());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "订单编号：" + orderNo);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "订单价格：" + info.getTicketPrice() + info.getCurrencyName());
        // The order time arrives as yyyyMMddHHmmss and is printed as yyyy-MM-dd HH:mm:ss.
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "购买时间：" + DateUtils.INSTANCE.format(orderDateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(info.getEffectiveDate())) {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "有效期至：" + info.getEffectiveDate());
        }

        if (!TextUtils.isEmpty(info.getExpandRemark())) {
            // Each semicolon-separated piece of the extended remark gets its own line, and empty
            // pieces are skipped, so a;;b prints two lines, a and b.
            String[] remarks = info.getExpandRemark().split(";");
            for (String remark : remarks) {
                if (!TextUtils.isEmpty(remark)) posPrinter.addText(CommPrintBundle.getTextNormalLeft(), remark);
            }
        }

        posPrinter.addText(CommPrintBundle.getTextLargeLeft(), "票号：" + info.getTicketNo());

        // The QR code encodes the same ticket number printed just above it.
        posPrinter.addQrCode(CommPrintBundle.setQrCode(), info.getTicketNo());

        if (!TextUtils.isEmpty(info.getRemark())) {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "备注：" + info.getRemark());
        }

        posPrinter.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");

        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");

        posPrinter.addText(CommPrintBundle.getTextNormalRight(), "凭证");

        posPrinter.addText(CommPrintBundle.getTextLargeCenter(), info.getSKUName());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "订单编号：" + orderNo);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "订单价格：" + info.getTicketPrice() + info.getCurrencyName());

        if (!TextUtils.isEmpty(info.getEffectiveDate())) {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "有效期至：" + info.getEffectiveDate());
        }

        if (!TextUtils.isEmpty(info.getExpandRemark())) {
            String[] remarks = info.getExpandRemark().split(";");
            for (String remark : remarks) {
                if (!TextUtils.isEmpty(remark)) posPrinter.addText(CommPrintBundle.getTextNormalLeft(), remark);
            }
        }

        posPrinter.addText(CommPrintBundle.getTextLargeLeft(), "票号：" + info.getTicketNo());
        posPrinter.addQrCode(CommPrintBundle.setQrCode(), info.getTicketNo());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        posPrinter.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");

        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");

        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });

        // low byte 0 means out of paper; bits 16-23 hold the printer state, 128 when printed
        int result = posPrinter.getStatus();
        int status = (result & 0xFF0000) >> 16;
        posPrinter.close();
        if ((result & 0xFF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, printStatusListener);
            return false;
        } else if (status != 128) {
            PrintAction.INSTANCE.printFailed(context, printStatusListener, PrintUtils.PrinterStatus(status));
            return false;
        }
        return true;
    }
}
