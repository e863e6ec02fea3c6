/*
 * Prints network-sold tickets or vouchers, one print job per ticket, resuming from a given index.
 * print pauses between tickets and hands each entry with its bean to printTicket, which lays out
 * one normal ticket, starts the job and decodes the printer status. A false result ends the run
 * after the listener has been told about no paper or a failure. Success is reported once the last
 * ticket prints, or at once when currentTicket is already past the end.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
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

public class CommNetBxVoucherPrint {

    public static void print(final Context context, final ArrayList<SelledTicketInfo> sellList, String orderNo,
                             int currentTicket,final PrintStatusListener listener) {
        // A null or empty list returns without printing, and the listener is not called.
        if (sellList == null || sellList.size() == 0) {
            return;
        }
        boolean isContinue = true;
        for (int i = currentTicket; i < sellList.size(); i++) {
            PrintTicketBean bean = PrintTicketBeanUtils.getNetTicketBean(context, sellList.get(i), orderNo);
            if (i == currentTicket) {
                isContinue = printTicket(context, sellList.get(i), bean, i, listener);
            } else {
                try {
                    // Tickets after the first wait PRINT_SLEEP_TIME. An interrupted sleep stops
                    // printing, reports a failure and keeps the interrupt status.
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isContinue = printTicket(context, sellList.get(i), bean, i, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    return;
                }
            }
            if (!isContinue) {
                return;
            }
        }
        if (isContinue) {
            PrintAction.INSTANCE.printSuccess(context, listener);
        }
    }

    private static boolean printTicket(Context context, SelledTicketInfo ticket, PrintTicketBean bean, int i,final PrintStatusListener listener) {
        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(40);
        // One copy is printed regardless of the configured print count. It is always labelled with
        // the three-copy set's first union name and passes false as the first flag.
        bean.setUnion(PrintDataUtil.get3UnionName(0));
        // A voucher ("1") prints its effect date with the second flag true. Anything else prints
        // the departure date and time separated by two spaces.
        if ("1".equals(ticket.getIsVoucher())) {
            bean.setDate(ticket.getEffectDate());
            CommTicketPrintUtils.printNormalTicket(printer, bean,
                    false, true, false);
        } else {
            bean.setDate(ticket.getDepartureDate() + "  " + ticket.getDepartureTime());
            CommTicketPrintUtils.printNormalTicket(printer, bean,
                    false, false, false);
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });
        // The status is read after startPrint, whose callbacks are empty. For 0x800001,
        // deviceStatus is 128, the only ready value, and the low byte is 1, so the ticket counts
        // as printed.
        int status =  printer.getStatus();
        int deviceStatus = (status & 0xFF0000) >> 16;
        printer.close();

        // A zero low byte passes index i to the no-paper handler so the run can resume at this
        // ticket. A device state other than 128 becomes the failure message through PrinterStatus.
        if ((status & 0xff) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
            return false;
        } else if (deviceStatus != 128) {
            PrintAction.INSTANCE.printFailed(context, listener, (PrintUtils.PrinterStatus(deviceStatus)));
            return false;
        } else {
            return true;
        }
    }

}
