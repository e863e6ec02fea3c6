/*
 * Prints one short ticket per PrintTicketInfo entry on the N5 printer and, after the last one, a
 * summary slip listing every ticket number. The result goes to a PrintStatusListener through
 * PrintAction. print checks printer status and seeds the static currentIndex. printTicket queues
 * and starts one entry's ticket, and its callback advances the index and recurses until the list
 * is done. The summary is assembled from the whole list inside that final callback, and only
 * printTotal's callback reports success.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.TicketInfo;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5KouAnTicketPrint {

    /**
     * Position of the entry being printed, shared by all calls; it moves forward only on a
     * successful job.
     */
    private static int currentIndex = 0;

    /**
     * The configured copy count is not read here; each entry gets exactly one short ticket.
     */
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo,
                             String payType, String shiftName, int curIndex, PrintStatusListener listener) {
        // A null or empty list returns without notifying the listener.
        if (printTicketInfo != null && printTicketInfo.size() > 0) {
            try {
                PrinterUtil.registerCallback(N5Init.printCallBack);
                PrinterUtil.unregisterCallback(N5Init.printCallBack);
                int status = PrinterUtil.getStatus();

                // Printing starts and currentIndex is reset only on status 0. Paper-out passes
                // the requested start index to the retry path.
                if (0 == status) {
                    currentIndex = curIndex;
                    printTicket(context, printTicketInfo, orderNo, payType, shiftName, listener);
                } else if (-1005 == status) {//没有纸
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, curIndex, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
            }
        }
    }

    private static void printTicket(final Context context, final ArrayList<PrintTicketInfo> printTicketInfo,
                                    final String orderNo, final String payType, final String shiftName,
                                    final PrintStatusListener listener) throws RemoteException {
        PrintTicketBean shortPrintBean = PrintTicketBeanUtils.getShortPrintBean(context, printTicketInfo.get(currentIndex),
                orderNo, payType, shiftName);
        // Every short ticket carries the union name for index 0 from the two-part set.
        shortPrintBean.setUnion(PrintDataUtil.get2UnionName(0));
        N5TicketPrintUtils.printShortTicket(shortPrintBean);
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {

            @Override
            public void onPrintResult(int i) throws RemoteException {
                // No pause is taken before the next entry is printed.
                if (i == 0) {
                    N5KouAnTicketPrint.currentIndex++;
                    if (N5KouAnTicketPrint.currentIndex != printTicketInfo.size()) {
                        printTicket(context, printTicketInfo, orderNo, payType, shiftName, listener);
                    } else {
                        // The summary is built from index 0 onward, even when printing resumed at
                        // a later curIndex, so a resumed run still lists every ticket number in
                        // the list.
                        ArrayList<TicketInfo> totalTicketInfos = new ArrayList<TicketInfo>();
                        for (int index = 0; index < printTicketInfo.size(); index++) {
                            totalTicketInfos.add(new TicketInfo(printTicketInfo.get(index).getTicketNo(),
                                    printTicketInfo.get(index).getQRCodeInfo()));
                        }
                        // Route and departure date come from the first entry alone; departure city
                        // A and arrival city B give the route "A=>B".
                        PrintTicketInfo printInfo = printTicketInfo.get(0);
                        String route = printInfo.getDepartureCity() + "=>" + printInfo.getArrivalCity();
                        String departureDate = printInfo.getDepartureDate();
                        // The total is the list size, not the number of tickets printed in this
                        // run.
                        int ticketAmounts = printTicketInfo.size();
                        // The seller organisation is taken from the logged-in user's info held by
                        // the application instance.
                        String sellerOrgName = BaseApplication.Companion.getInstance().getUserInfo().getOrgName();
                        printTotal(context, route, orderNo, shiftName, departureDate, ticketAmounts,
                                sellerOrgName, totalTicketInfos, listener);
                    }
                } else if (-1005 == i) {//没有纸
                    // The retry gets the index of the entry that failed. A paper-out during the
                    // summary does not come here and is reported as failure instead.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }

    /**
     * 打印汇总联
     *
     * @param context
     * @param route
     * @param orderNo
     * @param shiftName
     * @param departureDate
     * @param ticketAmounts
     * @param sellerOrgName
     * @throws RemoteException
     */
    private static void printTotal(final Context context, String route, String orderNo, String shiftName,
                                   String departureDate, int ticketAmounts, String sellerOrgName,
                                   ArrayList<TicketInfo> data, final PrintStatusListener listener) throws RemoteException {
        PrinterUtil.appendPrnStr("-----------汇总联-----------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.appendPrnStr(route, 24, 1, true);
        // orderNo is printed on the order-number line.
        PrinterUtil.appendPrnStr("订单號：" + orderNo, 24, 1, true);
        PrinterUtil.appendPrnStr("班次名称：" + shiftName, 24, 1, true);
        PrinterUtil.appendPrnStr("发车日期：" + departureDate, 24, 1, true);
        PrinterUtil.appendPrnStr("縂張數：" + ticketAmounts, 24, 1, true);

        // Ticket numbers follow this heading, one per line, each indented by one space, in list
        // order.
        PrinterUtil.appendPrnStr("車票號:", 24, 1, true);
        for (TicketInfo info : data) {
            PrinterUtil.appendPrnStr(" " + info.getTicketNo(), 24, 1, true);
        }

        PrinterUtil.appendPrnStr("售票機構：" + sellerOrgName, 24, 1, true);
        PrinterUtil.appendPrnStr("---------------------------", 24, 3, true);

        // Any nonzero result from the summary job, including paper-out, is reported as failure.
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                if (i == 0) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }
}
