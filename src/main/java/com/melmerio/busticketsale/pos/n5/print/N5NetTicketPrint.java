/*
 * Prints online-sale tickets on the N5 printer one ticket per print job, chaining the jobs through
 * the job callback. print checks the printer status once, stores the start position in the static
 * currentIndex and calls printTicket. printTicket appends one ticket's content and starts a job.
 * Each successful result advances currentIndex and calls printTicket again, until the list is used
 * up and success is reported. currentIndex is static, so it is shared by every call to this class,
 * and two runs in progress at once would move the same index.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5NetTicketPrint {

    /**
     * Position in the ticket list of the ticket being printed. It is set by print and advanced
     * only after a job for that ticket reports 0.
     */
    private static int currentIndex = 0;

    public static void print(Context context, ArrayList<SelledTicketInfo> selledTicketInfo,
                             String orderNo, int cIndex, final PrintStatusListener listener) {
        // Read once and passed unchanged to every printTicket call, so all tickets in one run
        // print the same number of copies.
        final int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int cr = PrinterUtil.getStatus();
            if (0 == cr) {
                // cIndex must be a valid index into selledTicketInfo, since printTicket calls
                // get(currentIndex) straight away. For example, with three tickets and cIndex 1,
                // tickets 1 and 2 are printed.
                currentIndex = cIndex;
                printTicket(context, selledTicketInfo, orderNo, printCount, listener);
            } else if (-1005 == cr) {
                // Status -1005 goes to the no-paper retry path with cIndex, since nothing from
                // this call has printed yet.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, cIndex, listener);
            } else {
                // Any status other than 0 or -1005 ends the run with a failure message and prints
                // nothing.
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException from the status check or from the first job means the printer
            // service could not be reached.
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }

    /**
     * Appends the content for selledTicketInfo.get(currentIndex) to the printer buffer, then
     * starts the job. Later tickets are printed from inside the job callback, so each call leads
     * at most to the next one.
     */
    private static void printTicket(Context context, ArrayList<SelledTicketInfo> selledTicketInfo, String orderNo, int pcount, final PrintStatusListener listener) throws RemoteException {
        // printBean is built once per ticket and then changed in place: setUnion and setDate are
        // called again before each copy is appended.
        PrintTicketBean printBean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo.get(currentIndex), orderNo);
        // Status "1" prints pcount copies. Any other status takes the else branch, which prints
        // one copy with verification details whatever pcount is.
        if (TextUtils.equals("1", selledTicketInfo.get(currentIndex).getTicketStatus())) {
            for (int i = 0; i < pcount; i++) {
                // The first copy has no header line. Each later copy starts with the header
                // string, so with pcount 3 the header is appended twice.
                if (i != 0) {
                    PrinterUtil.appendPrnStr("網絡取票", 24, 1, true);
                }
                // With two copies, every copy is a normal ticket whose union name comes from
                // get2UnionName(i) for i = 0 and 1.
                if (pcount == 2) {
                    printBean.setUnion(
                            PrintDataUtil.get2UnionName(i)
                    );
                    // For a voucher ("1") the effect date is printed instead of the departure date
                    // and time, and the third printNormalTicket argument is true.
                    if ("1".equals(selledTicketInfo.get(currentIndex).getIsVoucher())) {
                        printBean.setDate(selledTicketInfo.get(currentIndex).getEffectDate());
                        N5TicketPrintUtils.printNormalTicket(printBean, true, true, false);
                    } else {
                        // The date field joins the departure date and time with two spaces.
                        printBean.setDate(selledTicketInfo.get(currentIndex).getDepartureDate() + "  " + selledTicketInfo.get(currentIndex).getDepartureTime());
                        N5TicketPrintUtils.printNormalTicket(printBean, true, false, false);
                    }

                } else if (pcount == 3) {
                    printBean.setUnion(PrintDataUtil.get3UnionName(i));
                    // With three copies, only the first is printed by printNormalTicket. Copies 1
                    // and 2 go through printCheckTicket with their own union names.
                    if (i == 0) {
                        if ("1".equals(selledTicketInfo.get(currentIndex).getIsVoucher())) {
                            printBean.setDate(selledTicketInfo.get(currentIndex).getEffectDate());
                            N5TicketPrintUtils.printNormalTicket(printBean, false, true, false);
                        } else {
                            printBean.setDate(selledTicketInfo.get(currentIndex).getDepartureDate() + "  " + selledTicketInfo.get(currentIndex).getDepartureTime());
                            N5TicketPrintUtils.printNormalTicket(printBean, false, false, false);
                        }
                    } else {
                        if ("1".equals(selledTicketInfo.get(currentIndex).getIsVoucher())) {
                            printBean.setDate(selledTicketInfo.get(currentIndex).getEffectDate());
                            N5TicketPrintUtils.printCheckTicket(printBean, true, false);
                        } else {
                            printBean.setDate(selledTicketInfo.get(currentIndex).getDepartureDate() + "  " + selledTicketInfo.get(currentIndex).getDepartureTime());
                            N5TicketPrintUtils.printCheckTicket(printBean, false, false);
                        }
                    }
                }
            }
        } else {
            // The verification start and end times and operator numbers are read from the same
            // ticket, together with its status, for printBxNormalTicket.
            PrintBxBean printBxBean = new PrintBxBean(selledTicketInfo.get(currentIndex).getTicketStatus(), selledTicketInfo.get(currentIndex).getVerifyTimeS(), selledTicketInfo.get(currentIndex).getVerifyOperNoS(), selledTicketInfo.get(currentIndex).getVerifyTimeE(), selledTicketInfo.get(currentIndex).getVerifyOperNoE());
            // Unlike the status-"1" path, this single copy always starts with the header line.
            PrinterUtil.appendPrnStr("網絡取票", 24, 1, true);
            // Union index 0 is used because only one copy is printed here.
            printBean.setUnion(
                    PrintDataUtil.get2UnionName(0)
            );
            if ("1".equals(selledTicketInfo.get(currentIndex).getIsVoucher())) {
                printBean.setDate(selledTicketInfo.get(currentIndex).getEffectDate());
            } else {
                printBean.setDate(selledTicketInfo.get(currentIndex).getDepartureDate() + "  " + selledTicketInfo.get(currentIndex).getDepartureTime());
            }
            N5TicketPrintUtils.printBxNormalTicket(printBean, printBxBean, false);
        }

        // Everything appended above goes out as one job. Only ret 0 moves on to the next ticket.
        // For -1005 the current index is passed on, so a retry resumes at this ticket. Any other
        // ret reports a print failure.
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int ret) throws RemoteException {
                System.out.println("onPrintResult --- " + ret);
                if (ret == 0) {
                    try {
                        // currentIndex is advanced before the size check, so reaching size means
                        // the last ticket has just printed. For example, with size 3 and the third
                        // ticket done, 2 becomes 3 and success is reported.
                        currentIndex++;
                        if (currentIndex != selledTicketInfo.size()) {
                            // The sleep runs on the thread that delivers the callback, before the
                            // next ticket is appended. An interrupt during it ends the run as a
                            // failure.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());//设置停留几秒再打印
                            // Uses the same list, order number and copy count as the first call.
                            // Only currentIndex has changed.
                            printTicket(context, selledTicketInfo, orderNo, pcount, listener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == ret) {
                    // The index is not advanced here, so the retry starts again at the ticket
                    // whose job failed.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }

}
