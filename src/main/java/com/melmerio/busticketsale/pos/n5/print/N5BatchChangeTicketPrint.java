/*
 * Prints the tickets of a batch ticket-change response, one print job per ticket, with each job
 * started from the previous job's result. print checks printer status and sets the static
 * currentIndex to the starting ticket. printTicket buffers the copies for the ticket at
 * currentIndex and starts the job, and its callback advances currentIndex and calls printTicket
 * again until the list is exhausted. Only the last job's success reaches the listener as success.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2019.RSP2019;
import com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5BatchChangeTicketPrint {

    /**
     * Ticket being printed, shared by print and every chained callback, so two batches running at
     * once would share it.
     */
    private static int currentIndex;

    public static void print(Context mContext, RSP2019 rsp, int index, PrintStatusListener printStatusListener) {
        // The copies-per-ticket setting comes from the application; printTicket acts only on 2 or
        // 3.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();

        // An empty or missing list returns without calling the listener.
        if (rsp.getResignTicketInfo() == null || rsp.getResignTicketInfo().size()<=0){
            return;
        }

        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);   //注册回调。
            PrinterUtil.unregisterCallback(N5Init.printCallBack);//注销回调
            int status = PrinterUtil.getStatus();
            if (status == 0) {  //状态正常（有纸）
                // index must lie within the ticket list because printTicket reads the ticket at
                // currentIndex; an index from a paper-out report resumes at the failed ticket.
                currentIndex = index;
                System.out.println("currentIndex --- " + currentIndex);

                printTicket(mContext, rsp.getResignTicketInfo(), rsp.getResignOrderNo(), rsp.getChargeCurrency(), printCount, printStatusListener);
            }else if (-1005 == status){//缺纸
                // Out of paper before the first job reports the index passed in.
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext,index,printStatusListener);
            }else {
                PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote error during the status check or the first job is reported as a connection
            // failure, distinct from the generic print failure.
            PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"无法连接打印机");
        }
    }

    private static void printTicket(Context mContext, ArrayList<ResignTicketInfo> resignTicketInfo, String resignOrderNo, String chargeCurrency, int printCount, PrintStatusListener printStatusListener) throws RemoteException {
        // The bean is built once per ticket, and its union label is changed before each copy is
        // buffered.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(mContext, resignOrderNo, chargeCurrency, resignTicketInfo.get(currentIndex));
        for (int index = 0; index < printCount; index++) {
            // With 2 copies both are normal tickets; with 3, copy 0 is a normal ticket and copies
            // 1 and 2 are check tickets; any other count buffers nothing, yet the job is still
            // started.
            if (printCount == 2) {
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(index));
                N5TicketPrintUtils.printNormalTicket(printTicketBean,true,false,true);
            } else if (printCount == 3) {
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(index));
                if (index == 0) {
                    N5TicketPrintUtils.printNormalTicket(printTicketBean,false,false,true);
                } else {
                    N5TicketPrintUtils.printCheckTicket(printTicketBean,false,true);
                }
            }
        }

        // Only one job is in flight at a time, since the next ticket is buffered from inside this
        // callback after the previous result arrives.
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                if (i == 0) {
                    try {
                        currentIndex ++;
                        // Example: 3 tickets starting at index 1 print tickets 1 and 2, then
                        // currentIndex reaches 3 and success is reported.
                        if (currentIndex != resignTicketInfo.size()){
                            // The pause blocks the callback's thread before the next ticket is
                            // buffered.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(mContext, resignTicketInfo, resignOrderNo, chargeCurrency, printCount, printStatusListener);
                        }else {
                            PrintAction.INSTANCE.printSuccess(mContext,printStatusListener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interruption during the pause stops the batch with a failure, and the
                        // remaining tickets are not printed.
                        PrintAction.INSTANCE.printFailed(mContext, printStatusListener, "打印失败");
                    }
                }else if (-1005 == i) {  //缺纸
                    // Out of paper during the batch reports currentIndex, the ticket that failed,
                    // so printing can resume there. Any other non-zero result ends the batch
                    // and reports a failure to the listener.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(mContext,currentIndex,printStatusListener);
                }else {
                    PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"打印失败");
                }
            }
        });
    }
}
