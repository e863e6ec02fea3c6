/*
 * Prints single-journey bus tickets on the POS printer, one job per ticket in the list. print
 * turns each ticket, with the order number and pay type, into a PrintTicketBean and hands it to
 * printTicket. printTicket prints the number of copies configured in BaseApplication and reports
 * paper or printer faults itself. print then reports success once all tickets from the start index
 * are done.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

import java.util.ArrayList;

public class CommSingleBuyTicketPrint {
    /**
     * i is the index to start from, matching the index printTicket passes on when paper runs out.
     * A null or empty list returns without any listener callback, and each ticket after the first
     * waits PRINT_SLEEP_TIME before printing.
     */
    public static void print(Context context, ArrayList<PrintTicketInfo> tickets, String orderNum, String payType, int i, PrintStatusListener printStatusListener) {
        boolean result = true;
        if (tickets == null || tickets.size() == 0) {
            return;
        }
        for (int j = i; j < tickets.size(); j++) {
            PrintTicketBean mPrintTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context,tickets.get(j),orderNum,payType);
            if (j == i) {
                result = printTicket(context, mPrintTicketBean, j, printStatusListener);
            } else {
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    result = printTicket(context, mPrintTicketBean, j, printStatusListener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The catch clears the interrupt flag, so it is set again before failure is
                    // reported and the rest of the tickets are dropped.
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, printStatusListener, "打印失败");
                    return;
                }
            }
            if (!result) {
                return;
            }
        }
        if (result) {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }

    private static boolean printTicket(Context context, PrintTicketBean mPrintTicketBean, int i, PrintStatusListener printStatusListener) {

        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        // Only counts of 2 and 3 add ticket content. With 2, every copy is a normal ticket; with
        // 3, the first copy is a normal ticket and the other two are check tickets. Any other
        // count queues just the two blank lines below, and the status check still runs.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        for (int k = 0; k < printCount; k++) {
            if (printCount == 2) {
                // The same bean is reused for each copy, so its union name must be set before each
                // print call to label that copy by k.
                mPrintTicketBean.setUnion(PrintDataUtil.get2UnionName(k));
                CommTicketPrintUtils.printNormalTicket(posPrinter, mPrintTicketBean, true, false, false);
            } else if (printCount == 3) {
                mPrintTicketBean.setUnion(PrintDataUtil.get3UnionName(k));
                if (k == 0) {
                    CommTicketPrintUtils.printNormalTicket(posPrinter, mPrintTicketBean, false, false, false);
                } else {
                    CommTicketPrintUtils.printCheckTicket(posPrinter, mPrintTicketBean, false, false);
                }
            }
        }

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
