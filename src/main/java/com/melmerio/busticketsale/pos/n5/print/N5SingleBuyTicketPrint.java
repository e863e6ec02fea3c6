/*
 * Prints the bus tickets in a list one at a time, chaining print jobs through the print result
 * callback. print checks the status and sets the static currentIndex. printTicket builds the job
 * for that ticket, starts it, and on a 0 result advances the index and calls itself until the list
 * ends. Each ticket is printed in as many copies as the application's print count, which is read
 * once in print and carried unchanged through the chain.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

/**
 * @desc 单独购票打印
 */
public class N5SingleBuyTicketPrint {
    /**
     * Position of the ticket being printed. Every chain shares it, so a second print call during a
     * chain moves it.
     */
    private static int currentIndex = 0;

    /**
     * index is the first ticket to print and must lie within the list. A null or empty list
     * returns without calling the listener.
     */
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String tradeWay, int index, PrintStatusListener listener) {
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        if (printTicketInfo != null && printTicketInfo.size() > 0) {
            try {
                PrinterUtil.registerCallback(N5Init.printCallBack);
                PrinterUtil.unregisterCallback(N5Init.printCallBack);
                int status = PrinterUtil.getStatus();
                if (status == 0) {
                    currentIndex = index;
                    System.out.println("currentIndex --- " + currentIndex);
                    printTicket(context, printTicketInfo, orderNo, tradeWay, printCount, listener);
                } else {
                    if (-1005 == status) {
                        //打印失败请求打印数据补传
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                    } else {
                        //打印失败
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
            }
        }
    }

    private static void printTicket(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String tradeWay, int printCount, PrintStatusListener listener) throws RemoteException {
        // One bean is built for each ticket and reused for every copy; only its union name changes
        // between copies.
        PrintTicketBean singleBuyTicketPrintBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, printTicketInfo.get(currentIndex), orderNo, tradeWay);
        // With printCount 2, both copies are normal tickets labelled get2UnionName(0) and
        // get2UnionName(1). With 3, the first is a normal ticket and the next two are check
        // tickets, labelled by get3UnionName. Any other count appends nothing, though the job is
        // still started.
        for (int i = 0; i < printCount; i++) {
            if (printCount == 2) {
                singleBuyTicketPrintBean.setUnion(PrintDataUtil.get2UnionName(i));
                N5TicketPrintUtils.printNormalTicket(singleBuyTicketPrintBean, true, false, false);
            } else if (printCount == 3) {
                singleBuyTicketPrintBean.setUnion(PrintDataUtil.get3UnionName(i));
                if (i == 0) {
                    N5TicketPrintUtils.printNormalTicket(singleBuyTicketPrintBean, false, false, false);
                } else {
                    N5TicketPrintUtils.printCheckTicket(singleBuyTicketPrintBean, false, false);
                }
            }
        }
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                // A result of 0 advances the chain. For two tickets started at index 0,
                // currentIndex goes to 1 and then 2, and at 2 the listener gets printSuccess.
                if (i == 0) {
                    try {
                        currentIndex++;
                        if (currentIndex != printTicketInfo.size()) {
                            // The pause blocks the callback's thread before the next ticket's
                            // copies are appended.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(context, printTicketInfo, orderNo, tradeWay, printCount, listener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == i) {
                    // currentIndex still points at the ticket whose job reported -1005.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    //打印失败
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }
}
