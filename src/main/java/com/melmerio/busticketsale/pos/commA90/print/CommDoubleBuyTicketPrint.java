/*
 * Prints a batch of purchased tickets on the POS printer, one print job per ticket, starting from
 * a given index so that a run which stopped can resume. print walks the list from currentTicket,
 * builds a PrintTicketBean for each entry and hands it to printTicket. printTicket lays out as
 * many copies as the application's print count asks for, starts the job and decodes the printer
 * status word. A false result ends the run, because printTicket has already told the listener
 * about no paper or a failure. Success is reported only when the loop reaches the end of the list.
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

/**
 * 双倍购票打印
 */
public class CommDoubleBuyTicketPrint {

    public static void print(final Context context, final ArrayList<PrintTicketInfo> ticketList, int currentTicket,
                             final PrintStatusListener printStatusListener) {
        // A null or empty list returns before any printing, and the listener is told neither
        // success nor failure.
        if (ticketList == null || ticketList.size() == 0) {
            return;
        }
        boolean isContinue = true;
        // The first ticket prints at once and every later one waits PRINT_SLEEP_TIME first. An
        // interrupted sleep keeps the interrupt flag, stops printing and reports a failure.
        for (int i = currentTicket; i < ticketList.size(); i++) {
            PrintTicketBean bean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, ticketList.get(i));
            if (i == currentTicket) {
                isContinue = printTicket(context, ticketList.get(i), bean, i, printStatusListener);
            } else {
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isContinue = printTicket(context, ticketList.get(i), bean, i, printStatusListener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, printStatusListener, "打印失败");
                    return;
                }
            }
            if (!isContinue) {
                return;
            }
        }
        // If currentTicket is at or past the end of the list, the loop runs zero times and success
        // is still reported.
        if (isContinue) {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }

    private static boolean printTicket(Context context, PrintTicketInfo ticket, PrintTicketBean bean, int i,
                                       final PrintStatusListener printStatusListener) {
        // Each ticket gets its own printer session: it is opened here, filled with every copy,
        // printed as one job and closed before the status is judged.
        POSPrinter printer = new POSPrinter(context);
        printer.open();

        int grayValue = 40;
        printer.setGray(grayValue);

        // Only print counts of 2 and 3 lay out ticket content. Any other value skips the loop body
        // for every copy, so the job holds just the two blank lines added below.
        int unionPrint = BaseApplication.Companion.getInstance().getPrintCount();
        for (int j = 0; j < unionPrint; j++) {
            if (unionPrint == 2) {
                // With two copies, each one is a normal ticket with the first flag true. The same
                // bean is reused, so the union name and date are set again before each copy.
                bean.setUnion(PrintDataUtil.get2UnionName(j));
                // A voucher ("1") shows its effective date and passes true as the second flag. Any
                // other value, including null, shows the departure date and time joined by two
                // spaces.
                if ("1".equals(ticket.getIsVoucher())) {
                    bean.setDate(ticket.getEffectiveDate());
                    CommTicketPrintUtils.printNormalTicket(printer, bean,
                            true, true, false);
                } else {
                    bean.setDate(ticket.getDepartureDate() + "  " + ticket.getDepartureTime());
                    CommTicketPrintUtils.printNormalTicket(printer, bean,
                            true, false, false);
                }
            } else if (unionPrint == 3) {
                bean.setUnion(PrintDataUtil.get3UnionName(j));
                // With three copies, copy 0 is a normal ticket with the first flag false, and
                // copies 1 and 2 are check tickets.
                if (j == 0) {
                    if ("1".equals(ticket.getIsVoucher())) {
                        bean.setDate(ticket.getEffectiveDate());
                        CommTicketPrintUtils.printNormalTicket(printer, bean,
                                false, true, false);
                    } else {
                        bean.setDate(ticket.getDepartureDate() + "  " + ticket.getDepartureTime());
                        CommTicketPrintUtils.printNormalTicket(printer, bean,
                                false, false, false);
                    }
                } else {
                    if ("1".equals(ticket.getIsVoucher())) {
                        bean.setDate(ticket.getEffectiveDate());
                        CommTicketPrintUtils.printCheckTicket(printer, bean,
                                true, false);
                    } else {
                        bean.setDate(ticket.getDepartureDate() + "  " + ticket.getDepartureTime());
                        CommTicketPrintUtils.printCheckTicket(printer, bean,
                                false, false);
                    }

                }

            }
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
        // The outcome is judged from getStatus, not from the empty startPrint callbacks. Bits 16
        // to 23 give the device state: for 0x800001, deviceStatus is 0x80 = 128 and the low byte
        // is 1, so the ticket counts as printed.
        int status =  printer.getStatus();
        int deviceStatus = (status & 0xFF0000) >> 16;
        printer.close();

        // A zero low byte is checked first and passes index i to the no-paper handler, so a later
        // call can restart at this ticket. Otherwise, any device state other than 128 goes through
        // PrinterStatus as the failure message; for example, 0x400001 gives 64.
        if ((status & 0xff) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, printStatusListener);
            return false;
        } else if (deviceStatus != 128) {
            PrintAction.INSTANCE.printFailed(context, printStatusListener, (PrintUtils.PrinterStatus(deviceStatus)));
            return false;
        } else {
            return true;
        }
    }
}
