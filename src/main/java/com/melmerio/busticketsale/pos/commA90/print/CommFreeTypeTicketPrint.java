/*
 * Prints the tickets of a set-ticket package, then a summary slip for the whole package. print
 * walks the list from currentTicket, sleeping between tickets, and hands each freshly built bean
 * to printTicket. printTicket lays out the configured number of copies in one print job and reads
 * back the printer status. A no-paper or failure result stops the run once the listener has been
 * told. When every ticket prints, printTotal prints the package details, and it is the only place
 * in the file that reports success.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro;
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
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

public class CommFreeTypeTicketPrint {

    public static void print(final Context context, final ArrayList<SetTicketInfo> ticketList, SetTicketPro setTicketPro,
                             String orderNo,String channelType, int currentTicket,
                             final PrintStatusListener printStatusListener) {
        // A null or empty list returns before any printing, and the listener hears nothing.
        if (ticketList == null || ticketList.size() == 0) {
            return;
        }
        boolean isContinue = true;
        for (int i = currentTicket; i < ticketList.size(); i++) {
            // channelType feeds the bean builder here and is used again in the summary for the
            // payment line.
            PrintTicketBean bean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context, ticketList.get(i),
                    orderNo,channelType);
            if (i == currentTicket) {
                isContinue = printTicket(context, bean, i, printStatusListener);
            } else {
                try {
                    // Every ticket after the first waits PRINT_SLEEP_TIME. An interrupted sleep
                    // stops printing and reports a failure.
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isContinue = printTicket(context, bean, i, printStatusListener);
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
        if (isContinue) {
            // This is also reached when currentTicket is at or past the end of the list, in which
            // case only the summary is printed.
            printTotal(context, ticketList, setTicketPro,channelType, printStatusListener);
        }
    }

    private static boolean printTicket(Context context, PrintTicketBean bean, int i,
                                       final PrintStatusListener printStatusListener) {
        // A new printer session is used per ticket: open, set gray 40, add the copies, start, read
        // the status, close.
        POSPrinter printer = new POSPrinter(context);
        printer.open();

        int grayValue = 40;
        printer.setGray(grayValue);

        // Copies are laid out only for a print count of 2 or 3. Any other count starts an empty
        // job and still goes on to the status check. No date is set in this method, so the bean
        // keeps whatever date the builder gave it.
        int unionPrint = BaseApplication.Companion.getInstance().getPrintCount();
        for (int j = 0; j < unionPrint; j++) {
            if (unionPrint == 2) {
                bean.setUnion(PrintDataUtil.get2UnionName(j));
                // With two copies, both are normal tickets with the flags (true, true, false).
                CommTicketPrintUtils.printNormalTicket(printer, bean,
                        true, true, false);

            } else if (unionPrint == 3) {
                bean.setUnion(PrintDataUtil.get3UnionName(j));
                // With three copies, copy 0 is a normal ticket with the first flag false, and
                // copies 1 and 2 are check tickets with the flags (true, false).
                if (j == 0) {
                    CommTicketPrintUtils.printNormalTicket(printer, bean,
                            false, true, false);
                } else {

                    CommTicketPrintUtils.printCheckTicket(printer, bean,
                            true, false);


                }

            }
        }

        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });
        // The status is read straight after startPrint, and the callbacks are left empty. Bits 16
        // to 23 form the device state: 0x800001 gives 128, the only value taken as ready, and a
        // low byte of 1.
        int status =  printer.getStatus();
        int deviceStatus = (status & 0xFF0000) >> 16;
        printer.close();

        // A zero low byte takes the no-paper path with this ticket's index, so a later call can
        // resume from it. Returning false tells print to stop.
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


    /**
     * Prints the package summary in its own print job at gray 10 and is the last step of a run
     * that got this far. setTicketPro must be non-null, because its getters are called without a
     * check.
     */
    private static void printTotal(Context context, ArrayList<SetTicketInfo> ticketInfos,
                                   SetTicketPro setTicketPro,String channelType,
                                   PrintStatusListener printStatusListener) {

        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(10);

        printer.addText(CommPrintBundle.getTextNormalCenter(), "-------------汇总联-------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText(CommPrintBundle.getTextNormalLeft(), "套票ID:" + setTicketPro.getSetTicketId());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "套票名称:" + setTicketPro.getSetTicketName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "套票类型:" + setTicketPro.getSetTicketType());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "套票价格:" + setTicketPro.getTotalTicketPrice());
        // The payment line maps channelType through DataUtils.getPayType rather than printing it
        // raw.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + DataUtils.INSTANCE.getPayType(channelType));
        printer.addText(CommPrintBundle.getTextNormalLeft(), "出发城市:" + setTicketPro.getDepartCity());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "到达城市:" + setTicketPro.getArriveCity());


        printer.addText(CommPrintBundle.getTextNormalCenter(), "------------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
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
        int status =  printer.getStatus();
        int deviceStatus = (status & 0xFF0000) >> 16;
        printer.close();

        if ((status & 0xff) == 0) {
            // On no paper, the resume index is ticketInfos.size(), one past the last ticket.
            // Calling print with that value as currentTicket skips the ticket loop and reprints
            // only this summary.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, ticketInfos.size(), printStatusListener);
        } else if (deviceStatus != 128) {
            PrintAction.INSTANCE.printFailed(context, printStatusListener, (PrintUtils.PrinterStatus(deviceStatus)));
        } else {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }
}
