/*
 * Prints a list of ticket entries one at a time on the N5 terminal printer and reports the outcome
 * to a PrintStatusListener through PrintAction. print checks printer status, sets the shared
 * static currentIndex to the requested start and calls printTicket. printTicket queues the
 * configured number of copies for the entry at currentIndex and starts the job. The job's callback
 * advances currentIndex and calls printTicket again until the index reaches the list size, so an
 * entry is printed only after the previous job reports success. On paper-out the current index
 * goes to the retry path so printing can resume at the unfinished entry.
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

public class N5DoubleBuyTicketPrint {

    /**
     * Index of the entry being printed. It is static, so every call to this class shares it, and
     * it keeps its value between a paper-out report and the retry that passes it back in as
     * curIndex.
     */
    private static int currentIndex = 0;

    public static void print(final Context context, final ArrayList<PrintTicketInfo> printTicketInfo, int curIndex,
                             final PrintStatusListener listener) {
        // The copy count comes from application settings, is read once here, and is passed
        // unchanged through every recursive printTicket call.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // A null or empty list returns without calling the listener.
        if (printTicketInfo != null && printTicketInfo.size() > 0) {
            try {
                PrinterUtil.registerCallback(N5Init.printCallBack);
                PrinterUtil.unregisterCallback(N5Init.printCallBack);
                int status = PrinterUtil.getStatus();

                // Printing starts and currentIndex is reset only on status 0. A paper-out status
                // hands curIndex to the retry path, and any other status or a lost connection
                // reports failure.
                if (0 == status) {
                    currentIndex = curIndex;
                    printTicket(context, printTicketInfo, printCount, listener);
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
                                    final int printCount, final PrintStatusListener listener) throws RemoteException {
        // The bean is built once per entry and reused for each copy; only its union label and date
        // are overwritten per copy.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, printTicketInfo.get(currentIndex));

        // Only counts of 2 and 3 queue anything. With 2 copies both use printNormalTicket. With 3
        // copies, copy 0 is a normal ticket and copies 1 and 2 are check tickets. Each copy is
        // labelled by its index through get2UnionName or get3UnionName.
        for (int index = 0; index < printCount; index++) {
            if (printCount == 2) {
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(index));
                // Entries whose voucher flag is "1" print their effective date and pass true as
                // the second flag. Others print departure date and time joined by two spaces, so
                // date D and time T give "D  T".
                if ("1".equals(printTicketInfo.get(currentIndex).getIsVoucher())) {
                    printTicketBean.setDate(printTicketInfo.get(currentIndex).getEffectiveDate());
                    N5TicketPrintUtils.printNormalTicket(printTicketBean, true, true, false);
                } else {
                    printTicketBean.setDate(printTicketInfo.get(currentIndex).getDepartureDate() + "  " + printTicketInfo.get(currentIndex).getDepartureTime());
                    N5TicketPrintUtils.printNormalTicket(printTicketBean, true, false, false);
                }
            } else if (printCount == 3) {
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(index));
                if (index == 0) {
                    if ("1".equals(printTicketInfo.get(currentIndex).getIsVoucher())) {
                        printTicketBean.setDate(printTicketInfo.get(currentIndex).getEffectiveDate());
                        N5TicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
                    } else {
                        printTicketBean.setDate(printTicketInfo.get(currentIndex).getDepartureDate() + "  " + printTicketInfo.get(currentIndex).getDepartureTime());
                        N5TicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
                    }
                } else {
                    if ("1".equals(printTicketInfo.get(currentIndex).getIsVoucher())) {
                        printTicketBean.setDate(printTicketInfo.get(currentIndex).getEffectiveDate());
                        N5TicketPrintUtils.printCheckTicket(printTicketBean, true, false);
                    } else {
                        printTicketBean.setDate(printTicketInfo.get(currentIndex).getDepartureDate() + "  " + printTicketInfo.get(currentIndex).getDepartureTime());
                        N5TicketPrintUtils.printCheckTicket(printTicketBean, false, false);
                    }
                }
            }
        }

        // Nothing reaches paper until startPrint, and this callback runs once for the whole batch
        // of copies queued above.
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                if (i == 0) {
                    try {
                        // The index is incremented before the size check. With 3 entries started
                        // at 0, successes move it to 1, 2 and then 3; 3 equals the size and
                        // triggers printSuccess.
                        N5DoubleBuyTicketPrint.currentIndex++;
                        if (N5DoubleBuyTicketPrint.currentIndex != printTicketInfo.size()) {
                            // The pause runs only between entries, not after the last one.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(context, printTicketInfo, printCount, listener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == i) {//没有纸
                    // currentIndex still names the entry that failed, because it grows only on
                    // success, so the retry reprints all of that entry's copies.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }

            }
        });
    }
}
