/*
 * Prints short-form tickets for an order, one print job each, then a summary slip that lists every
 * ticket number. print loops from currentTicket with no pause between tickets and calls
 * printTicket for each one; printTicket prints a single short ticket and decodes the printer
 * status. A false result ends the run, because printTicket has already reported no paper or a
 * failure. When the loop finishes, the summary is built from the whole list, and printTotal
 * reports the final outcome.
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
import com.melmerio.busticketsale.pos.TicketInfo;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

import java.util.ArrayList;

public class CommKouAnTicketPrint {

    public static void print(final Context context, final ArrayList<PrintTicketInfo> ticketList,String orderNo,
                             String channelType,String shiftName, int currentTicket,
                             final PrintStatusListener printStatusListener) {
        // A null or empty list returns at once, and nothing is reported to the listener.
        if (ticketList == null || ticketList.size() == 0) {
            return;
        }
        boolean isContinue = true;
        for (int i = currentTicket; i < ticketList.size(); i++) {
            PrintTicketBean bean = PrintTicketBeanUtils.getShortPrintBean(context, ticketList.get(i), orderNo, channelType,shiftName);
            isContinue = printTicket(context, bean, i, printStatusListener);
            if (!isContinue) {
                return;
            }
        }
        if (isContinue) {
            // The summary list is built from index 0, not from currentTicket, so a resumed run
            // still lists every ticket in the order. If currentTicket is past the end, the loop
            // above is skipped and only this summary prints.
            ArrayList<TicketInfo> infoArrayList = new ArrayList<>();
            for (int j = 0; j < ticketList.size(); j++) {
                infoArrayList.add(new TicketInfo(ticketList.get(j).getTicketNo(),ticketList.get(j).getQRCodeInfo()));
            }
            // Route and departure date come from the first ticket only, and the route reads as
            // "<departure city>=><arrival city>". The organisation name comes from the signed-in
            // user's info.
            PrintTicketInfo firstTicket = ticketList.get(0);
            printTotal(context, firstTicket.getDepartureCity() + "=>" + firstTicket.getArrivalCity(), orderNo, shiftName, firstTicket.getDepartureDate(),
                    ticketList.size(), BaseApplication.Companion.getInstance().getUserInfo().getOrgName(), infoArrayList, printStatusListener);
        }
    }

    private static boolean printTicket(Context context, PrintTicketBean bean, int i, final PrintStatusListener printStatusListener) {
        POSPrinter printer = new POSPrinter(context);
        printer.open();

        int grayValue = 40;
        printer.setGray(grayValue);
        // Exactly one copy is printed whatever the configured print count, labelled with the
        // two-copy set's first union name.
        bean.setUnion(PrintDataUtil.get2UnionName(0));
        CommTicketPrintUtils.printShortTicket(printer, bean);
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });
        // Bits 16 to 23 of the status give the device state; for example, 0x800001 yields 128, the
        // only state treated as ready, with a non-zero low byte.
        int status =  printer.getStatus();
        int deviceStatus = (status & 0xFF0000) >> 16;
        printer.close();

        // A zero low byte takes the no-paper path with this ticket's index, so printing can resume
        // here. Returning false stops the loop in print.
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
     * Prints the summary at gray 10 in its own job. aliveTickets supplies one indented line per
     * ticket number; the QR code info it carries is not printed.
     */
    private static void printTotal(Context context, String route, String orderNo, String shiftName, String departDate, int ticketNumber, String printOrgName, ArrayList<TicketInfo> aliveTickets,
                                   PrintStatusListener printStatusListener) {

        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(10);

        printer.addText(CommPrintBundle.getTextNormalCenter(), "-------------汇总联-------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText(CommPrintBundle.getTextNormalLeft(), route);
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + orderNo);
        printer.addText(CommPrintBundle.getTextNormalLeft(), "班次名称：" + shiftName);
        printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期：" + departDate);
        printer.addText(CommPrintBundle.getTextNormalLeft(), "縂張數：" + ticketNumber);
        printer.addText(CommPrintBundle.getTextNormalLeft(), "車票號：");
        for(TicketInfo info:aliveTickets){
            printer.addText(CommPrintBundle.getTextNormalLeft(), " " + info.getTicketNo());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + printOrgName);
        // The last content line is the user name from the application, printed with no label.
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());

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
            // Passing ticketNumber, the list size, as the resume index lets a later call to print
            // skip every ticket and reprint only this summary.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, ticketNumber, printStatusListener);
        } else if (deviceStatus != 128) {
            PrintAction.INSTANCE.printFailed(context, printStatusListener, (PrintUtils.PrinterStatus(deviceStatus)));
        } else {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }
}
