/*
 * Prints boat tickets one print job per ticket, with each job started from the previous job's
 * result. print checks printer status and sets the static currentIndex to the starting ticket.
 * printTicket buffers two labeled copies of the ticket at currentIndex and starts the job, and its
 * callback advances currentIndex and repeats until the list is exhausted. Success is reported
 * once, after the last job succeeds.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5BoatTicketPrint {

    /**
     * Ticket being printed, shared by print and every chained callback.
     */
    private static int currentIndex;

    public static void print(Context mContext, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String payType, int index, PrintStatusListener printStatusListener) {
        // An empty or missing list returns without calling the listener.
        if (printTicketInfo == null || printTicketInfo.size() <= 0) {
            return;
        }
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);   //注册回调。
            PrinterUtil.unregisterCallback(N5Init.printCallBack);//注销回调
            int status = PrinterUtil.getStatus();
            if (status == 0) {  //状态正常（有纸）
                // index must lie within the list, because printTicket reads the ticket at
                // currentIndex.
                currentIndex = index;
                printTicket(mContext, printTicketInfo, orderNo, payType, printStatusListener);
            } else if (-1005 == status) {//缺纸
                // Out of paper before the first job reports the index passed in.
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, index, printStatusListener);
            } else {
                PrintAction.INSTANCE.printFailed(mContext, printStatusListener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(mContext, printStatusListener, "无法连接打印机");
        }
    }

    private static void printTicket(Context mContext, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String payType, PrintStatusListener printStatusListener) throws RemoteException {
        // The bean combines the ticket at currentIndex with the order number and pay type shared
        // by the whole order.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(mContext, printTicketInfo.get(currentIndex), orderNo, payType);

        // Each ticket always gets two copies that differ only in the union label; the copy-count
        // setting is not used here. For example, 2 tickets give four copies in two jobs.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                printTicketBean.setUnion("報銷憑證");
            } else {
                printTicketBean.setUnion("乘船券");
            }
            N5TicketPrintUtils.printBoatTicket(printTicketBean, true, false, false);
        }
        // The next ticket is buffered only from this callback, so one job is in flight at a time.
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                if (i == 0) {
                    try {
                        currentIndex++;
                        // Example: 2 tickets starting at 0 print ticket 0, then ticket 1, then
                        // currentIndex reaches 2 and success is reported.
                        if (currentIndex != printTicketInfo.size()) {
                            // The pause blocks the callback's thread before the next ticket is
                            // buffered.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(mContext, printTicketInfo, orderNo, payType, printStatusListener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(mContext, printStatusListener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(mContext, printStatusListener, "打印失败");
                    }
                } else if (-1005 == i) {  //缺纸
                    // Out of paper reports the failed ticket's index so printing can resume there.
                    // Any other non-zero result ends the run and reports a print failure.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, currentIndex, printStatusListener);
                } else {
                    PrintAction.INSTANCE.printFailed(mContext, printStatusListener, "打印失败");
                }
            }
        });
    }
}
