/*
 * Prints all tickets of one order that includes a rental as a single job on the POS printer. The
 * whole list is merged into one PrintTicketBean and printed in the configured number of copies.
 * The printer status read afterwards decides whether the listener gets success, a paper-out retry
 * at index 0 or a failure.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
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

public class CommSingleTicketWithRentalPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfos, String orderNum, String payType, PrintStatusListener printStatusListener) {

        // A null or empty list returns before the printer is opened, so no listener callback is
        // made.
        if (printTicketInfos == null || printTicketInfos.size() == 0) {
            return;
        }

        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);

        int count = BaseApplication.Companion.getInstance().getPrintCount();

        PrintTicketBean mPrintTicketBean = PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(context,printTicketInfos,orderNum,payType);
        // As with the single-journey print, count 2 gives two normal copies and count 3 gives one
        // normal copy followed by two check copies. Other counts queue no ticket content.
        for (int i = 0; i < count; i++) {
            if (count == 2) {
                mPrintTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                CommTicketPrintUtils.printNormalTicketWithRental(posPrinter, mPrintTicketBean, true, false);
            } else if (count == 3) {
                // The union name is set on the shared bean before each copy, so each copy carries
                // its own label.
                mPrintTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                if (i == 0) {
                    CommTicketPrintUtils.printNormalTicketWithRental(posPrinter, mPrintTicketBean, false, false);
                } else {
                    CommTicketPrintUtils.printCheckTicketWithRental(posPrinter, mPrintTicketBean,  false);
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
        // There is one job for the whole order, so the retry index is always 0 rather than a
        // ticket position.
        if ((result & 0xFF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,printStatusListener);
        } else if (status != 128) {
            PrintAction.INSTANCE.printFailed(context,printStatusListener, PrintUtils.PrinterStatus(status));
        } else {
            PrintAction.INSTANCE.printSuccess(context,printStatusListener);
        }
    }
}
