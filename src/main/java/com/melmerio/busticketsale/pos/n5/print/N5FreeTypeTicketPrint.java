/*
 * Prints each SetTicketInfo entry of an order on the N5 printer, then a summary slip built from
 * SetTicketPro, and reports the result to a PrintStatusListener through PrintAction. print checks
 * the printer status and seeds the static currentIndex. printTicket queues the copies for one
 * entry and starts the job. Its callback advances currentIndex and either prints the next entry
 * or, after the last one, calls printTotal. printTotal's own callback gives the final report, so
 * success means every entry and the summary were printed.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

public class N5FreeTypeTicketPrint {

    /**
     * Shared position in the entry list. It is incremented only after a successful job, so on
     * paper-out it still names the unfinished entry.
     */
    private static int currentIndex = 0;

    public static void print(Context context, ArrayList<SetTicketInfo> ticketInfos,
                             final SetTicketPro setTicketPro, String orderNo, String payType,
                             int curIndex, final PrintStatusListener listener) {
        // The copy count is read once per print call from application settings and carried through
        // each recursive printTicket call.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int status = PrinterUtil.getStatus();
            // Printing starts and currentIndex is reset only on status 0. Paper-out passes curIndex
            // to the retry path.
            if (0 == status) {
                currentIndex = curIndex;
                printTicket(context, ticketInfos, setTicketPro, orderNo, payType, printCount, listener);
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

    private static void printTicket(final Context context, final ArrayList<SetTicketInfo> data,
                                    final SetTicketPro setTicketPro, final String orderNo, final String payType,
                                    final int printCount, final PrintStatusListener listener) throws RemoteException {
        // orderNo and payType go into every entry's bean. setTicketPro is not used for the entries
        // and is only passed on for the summary.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context,
                data.get(currentIndex), orderNo, payType);

        // No date is set and no voucher flag is checked here. With 2 copies both are normal
        // tickets with flags true and true. With 3 copies, index 0 is a normal ticket and indexes
        // 1 and 2 are check tickets. Any other count queues nothing.
        for (int index = 0; index < printCount; index++) {
            if (printCount == 2) {
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(index));
                N5TicketPrintUtils.printNormalTicket(printTicketBean, true, true, false);
            } else if (printCount == 3) {
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(index));
                if (index == 0) {
                    N5TicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
                } else {
                    N5TicketPrintUtils.printCheckTicket(printTicketBean, true, false);
                }
            }
        }

        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {

            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                if (i == 0) {
                    try {
                        N5FreeTypeTicketPrint.currentIndex++;
                        // The pause comes before the index check, so it also runs once before the
                        // summary is printed.
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                        // For 2 entries started at 0, successes move the index to 1 and then 2.
                        // Since 2 equals the size, the summary follows.
                        if (N5FreeTypeTicketPrint.currentIndex != data.size()) {
                            printTicket(context, data, setTicketPro, orderNo, payType, printCount, listener);
                        } else {
                            printTotal(context, data, setTicketPro, payType, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == i) {//没有纸
                    // The retry gets the index of the entry that failed, so all of that entry's
                    // copies are printed again.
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
     * @param data
     * @param setTicketPro
     * @param payType
     * @param listener
     * @throws RemoteException
     */
    private static void printTotal(final Context context, final ArrayList<SetTicketInfo> data, SetTicketPro setTicketPro,
                                   String payType, final PrintStatusListener listener) throws RemoteException {
        // The summary lines are queued in this order and printed together by the single startPrint
        // below.
        PrinterUtil.appendPrnStr("-----------汇总联-----------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.appendPrnStr("套票ID:" + setTicketPro.getSetTicketId(), 24, 1, true);
        PrinterUtil.appendPrnStr("套票名称:" + setTicketPro.getSetTicketName(), 24, 1, true);
        PrinterUtil.appendPrnStr("套票类型:" + setTicketPro.getSetTicketType(), 24, 1, true);
        PrinterUtil.appendPrnStr("套票价格:" + setTicketPro.getTotalTicketPrice(), 24, 1, true);
        // DataUtils turns the raw payType code into display text before it is printed.
        PrinterUtil.appendPrnStr("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 24, 1, true);
        PrinterUtil.appendPrnStr("出发城市:" + setTicketPro.getDepartCity(), 24, 1, true);
        PrinterUtil.appendPrnStr("到达城市:" + setTicketPro.getArriveCity(), 24, 1, true);
        PrinterUtil.appendPrnStr("---------------------------", 24, 3, true);

        // Any nonzero result, paper-out included, ends the run with printFailed; the summary has
        // no retry path.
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
