/*
 * Prints each SelledTicketInfo entry of an order as one ticket on the N5 printer and reports the
 * result to a PrintStatusListener through PrintAction. print checks printer status and sets the
 * static currentIndex to the requested start. printTicket queues the entry at that index and
 * starts the job. Its callback advances the index, pauses and recurses until the list size is
 * reached, then reports success. On paper-out the current index goes to the retry path so printing
 * resumes at the unfinished entry.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5NetBxVoucherPrint {

    /**
     * Position of the entry being printed, shared by all calls; it advances only after a
     * successful job.
     */
    private static int currentIndex = 0;

    public static void print(final Context context, final ArrayList<SelledTicketInfo> selledTicketInfo,
                             String orderNo, int curIndex, final PrintStatusListener listener) {
        // printCount is read and passed through every recursive call, but printTicket never uses
        // it, so each entry prints one copy.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int status = PrinterUtil.getStatus();
            // Printing starts and currentIndex is reset only on status 0. Paper-out sends curIndex
            // to the retry path.
            if (0 == status) {
                currentIndex = curIndex;
                printTicket(context, selledTicketInfo, orderNo, printCount, listener);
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

    private static void printTicket(final Context context, final ArrayList<SelledTicketInfo> selledTicketInfo,
                                    final String orderNo, final int printCount, final PrintStatusListener listener) throws RemoteException {
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getNetTicketBean(context,
                selledTicketInfo.get(currentIndex), orderNo);

        // Every ticket carries the union name for index 0 from the three-part set.
        printTicketBean.setUnion(PrintDataUtil.get3UnionName(0));
        // Vouchers print their effect date and pass true as the second flag. Other tickets print
        // departure date and time joined by two spaces, so date D and time T give "D  T".
        if ("1".equals(selledTicketInfo.get(currentIndex).getIsVoucher())) {//凭证票
            printTicketBean.setDate(selledTicketInfo.get(currentIndex).getEffectDate());
            N5TicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
        } else {
            printTicketBean.setDate(selledTicketInfo.get(currentIndex).getDepartureDate()
                    + "  " + selledTicketInfo.get(currentIndex).getDepartureTime());
            N5TicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
        }

        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {

            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                if (i == 0) {
                    try {
                        // Started at curIndex 1 with 3 entries, two successes take the index to 2
                        // and then 3, which ends the run with printSuccess.
                        N5NetBxVoucherPrint.currentIndex++;
                        if (N5NetBxVoucherPrint.currentIndex != selledTicketInfo.size()) {
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(context, selledTicketInfo, orderNo, printCount, listener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == i) {//没有纸
                    // The index still names the entry that failed, so the retry prints that entry
                    // again.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }
}
