/*
 * Prints short tickets one at a time through IcPrinter, then a summary slip that lists every
 * ticket number. print checks the printer status, queues the ticket at index and starts a job.
 * When that job finishes, its callback calls print again with index + 1, or hands the route, date,
 * count and ticket numbers to printTotal after the last ticket. Each step rechecks the status, so
 * the chain needs no state beyond its arguments. Paper-out results go to noPaperAndPrintAgain,
 * other printer errors to printFailed, and a RemoteException from the device service to
 * icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.TicketInfo;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.IcbcTicketPrintUtils;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

import java.util.ArrayList;

public class IcbcKouAnTicketPrint {

    /**
     * One step of the chain, where index picks the ticket. A null or empty list fails through
     * printFailed before the printer is touched. Only RemoteException is caught here; other
     * failures go to the caller.
     */
    public static void print(final Context context, final ArrayList<PrintTicketInfo> printTicketInfo, final String orderNo, final String payType, final String name, final int index, final PrintStatusListener listener) {
        if (printTicketInfo != null && printTicketInfo.size() > 0) {
            // Pairs each ticket number with its QR data and is rebuilt on every recursive step.
            // Only printTotal reads it, and only for the ticket numbers.
            final ArrayList<TicketInfo> ticketInfos = new ArrayList<>();
            for (int i = 0; i < printTicketInfo.size(); i++) {
                ticketInfos.add(new TicketInfo(printTicketInfo.get(i).getTicketNo(), printTicketInfo.get(i).getQRCodeInfo()));
            }
            try {
                int status;
                // Read before each ticket, so paper running out between tickets is caught here and
                // not only in onError.
                status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // An index at or past the end skips the tickets and prints only the summary.
                    // This path, like the onFinish path, passes the date unchanged.
                    if (index < printTicketInfo.size()) {
                        // Only the ticket at index is queued, so each job holds one short ticket
                        // followed by two feed lines.
                        PrintTicketBean shortPrintBean = PrintTicketBeanUtils.getShortPrintBean(context, printTicketInfo.get(index), orderNo, payType, name);
                        shortPrintBean.setUnion(PrintDataUtil.get2UnionName(0));
                        IcbcTicketPrintUtils.printShortTicket(context, shortPrintBean);
                        IcPrinter.getInstance(context).feedLine(2);
                        // The chain goes on only from these callbacks, so the next ticket is not
                        // queued until the printer reports on this one.
                        IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                            @Override
                            public void onFinish() {
                                // Example: with three tickets, index 2 is size - 1, so its finish
                                // prints the summary, while index 0 or 1 moves on to the next
                                // ticket. The route, date and organisation come from the first
                                // ticket and the user info, not from the ticket just printed.
                                if (index == printTicketInfo.size() - 1) {
                                    PrintTicketInfo printTicketInfo1 = printTicketInfo.get(0);
                                    String str = printTicketInfo1.getDepartureCity() + "=>" + printTicketInfo1.getArrivalCity();
                                    String departureDate = printTicketInfo1.getDepartureDate();
                                    int totalNum = printTicketInfo.size();
                                    String orgName = BaseApplication.Companion.getInstance().getUserInfo().getOrgName();
                                    printTotal(context, str, orderNo, name, departureDate, totalNum, orgName, ticketInfos, listener);

                                } else {
                                    print(context, printTicketInfo, orderNo, payType, name, index + 1, listener);
                                }
                            }

                            @Override
                            public void onError(int i) {
                                // 240: printer out of paper
                                if (i == PrinterError.ERROR_PAPERENDED) {
                                    // Passes the index of the ticket whose job hit the paper-out
                                    // error.
                                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                                } else {
                                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                                }
                            }
                        });
                    } else {
                        // Example: index 3 with three tickets lands here. No ticket job runs
                        // first, so the summary slip is all that prints.
                        PrintTicketInfo printTicketInfo1 = printTicketInfo.get(0);
                        String str = printTicketInfo1.getDepartureCity() + "=>" + printTicketInfo1.getArrivalCity();
                        printTotal(context, str, orderNo, name, printTicketInfo1.getDepartureDate(), printTicketInfo.size(), BaseApplication.Companion.getInstance().getUserInfo().getOrgName(), ticketInfos, listener);
                    }
                } else if (status == PrinterError.ERROR_PAPERENDED) {
                    // The status check reports out of paper before this job starts, and the
                    // given index is passed on.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                }
            } catch (RemoteException e) {
                // The stack trace is only logged. icbcRemoteErr reports the failure to the
                // listener.
                e.printStackTrace();
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
        }
    }

    /**
     * Queues the summary and starts it as a separate job. No status check is made here, so callers
     * reach it only after a successful check in print. The slip goes header, route, order, name,
     * date, count, ticket numbers, organisation, user name.
     */
    private static void printTotal(final Context context, final String str, final String orderNo, final String name, final String departureDate, final int totalNum, final String orgName, ArrayList<TicketInfo> ticketInfos, final PrintStatusListener listener) {
        try {
            IcPrinter.getInstance(context).addText(1, 1, true, false, "-------------汇总联-------------");
            IcPrinter.getInstance(context).feedLine(1);
            IcPrinter.getInstance(context).addText(1, 0, true, false, str);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + orderNo);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "班次名称：" + name);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期：" + departureDate);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "縂張數：" + totalNum);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "車票號:");
            // Ticket numbers print one per line, in list order, each with a leading space.
            for (TicketInfo ticketInfo : ticketInfos) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, " " + ticketInfo.getTicketNo());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + orgName);
            IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
            IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
            IcPrinter.getInstance(context).feedLine(3);
            IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                @Override
                public void onFinish() {
                    // This is the only place the whole KouAn chain reports success.
                    PrintAction.INSTANCE.printSuccess(context, listener);
                }

                @Override
                public void onError(int i) {
                    if (i == PrinterError.ERROR_PAPERENDED) {
                        // Passes totalNum as the index. Given back to print, that equals the list
                        // size and takes the summary-only branch, so no ticket would print twice.
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, totalNum, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }

}
