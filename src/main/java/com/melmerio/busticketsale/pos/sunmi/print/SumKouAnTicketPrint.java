/*
 * Prints one short ticket per entry through SumTicketPrintUtils, then a summary slip made of
 * AidlUtil text lines, and finally reports success through PrintAction. The summary is built from
 * the same list after every ticket has printed, so on paper it always follows the last ticket. A
 * null or empty list prints nothing and never notifies the listener.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.TicketInfo;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;
import java.util.List;

public class SumKouAnTicketPrint {
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfoList, String ordersNo, String payType, String shiftName, PrintStatusListener listener) {
        if (printTicketInfoList != null && printTicketInfoList.size() > 0) {
            for (int i = 0; i < printTicketInfoList.size(); i++) {
                // Every short ticket gets the union name for index 0, so each ticket in the batch
                // carries the same union label.
                PrintTicketBean printTicketBean = PrintTicketBeanUtils.getShortPrintBean(context, printTicketInfoList.get(i), ordersNo, payType, shiftName);
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(0));
                SumTicketPrintUtils.printShortTicket(printTicketBean);
            }
            // Ticket numbers and QR data are collected in a second pass over the list, which runs
            // only after all tickets have been sent to the printer.
            List<TicketInfo> ticketNoList = new ArrayList<>();
            for (int i = 0; i < printTicketInfoList.size(); i++) {
                TicketInfo ticketInfo = new TicketInfo(
                        printTicketInfoList.get(i).getTicketNo(),
                        printTicketInfoList.get(i).getQRCodeInfo()
                );
                ticketNoList.add(ticketInfo);
            }
            // Route and departure date are read from the first ticket only, and the total is the
            // list size. For example, three tickets give a total line of 3 followed by three
            // ticket-number lines.
            PrintTicketInfo printTicketInfo = printTicketInfoList.get(0);
            String route = printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity();
            String seatDate = printTicketInfo.getDepartureDate();
            int ticketNum = printTicketInfoList.size();
            // The selling organisation comes from the logged-in user held by the application
            // instance, not from the ticket data.
            String sellStation = BaseApplication.Companion.getInstance().getUserInfo().getOrgName();
            AidlUtil.getInstance().printText("-----------汇总联-----------", 24, 1, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            AidlUtil.getInstance().printText(route, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("订单號：" + ordersNo, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("班次名称：" + shiftName, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("发车日期：" + seatDate, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("縂張數：" + ticketNum, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("車票號:", 24, 0, false, false, true);
            for (TicketInfo ticketInfo : ticketNoList) {
                AidlUtil.getInstance().printText(" " + ticketInfo.getTicketNo(), 24, 0, false, false, true);
            }
            AidlUtil.getInstance().printText("售票機構：" + sellStation, 24, 0, false, false, true);
            AidlUtil.getInstance().printText("---------------------------", 24, 1, false, false, true);
            AidlUtil.getInstance().printEmptyLine(3);
            // Success is reported right after the last line is sent. No exception is caught in
            // this method, so a failing print call propagates to the caller and the listener is
            // not notified.
            PrintAction.INSTANCE.printSuccess(context, listener);
        }
    }
}
