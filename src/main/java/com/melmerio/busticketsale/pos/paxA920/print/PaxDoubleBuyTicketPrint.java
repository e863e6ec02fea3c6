/*
 * Prints purchased tickets one printer job per ticket, starting at index. For each ticket the
 * status is checked, a bean is built with getDoubleBuyTicketPrintBean and the configured number of
 * copies is queued. Each copy gets a union name and a date chosen by the ticket's voucher flag,
 * followed by three blank lines and startPrint. Paper-out at either point hands the current
 * position to noPaperAndPrintAgain and stops. Other nonzero codes go to printFailed. Success is
 * reported once the last ticket has printed, with a pause between tickets.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

public class PaxDoubleBuyTicketPrint {
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfos, int index, PrintStatusListener listener) {
        // An empty list returns at once without reaching the listener.
        if (printTicketInfos.size() == 0) {
            return;
        }
        // The count is read once per call, so every ticket in this run gets the same number of
        // copies; only 2 and 3 queue any.
        int number = BaseApplication.Companion.getInstance().getPrintCount();
        for (int i = index; i < printTicketInfos.size(); i++) {
            int status = PaxPrintUtil.printStatus();
            if (status == 0) {
                PaxPrintUtil.initPrint();
                // The bean is built once per ticket; the loop below overwrites its union and date
                // for each copy before printing it.
                PrintTicketBean ticketBean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, printTicketInfos.get(i));
                for (int k = 0; k < number; k++) {
                    // With two copies both are normal tickets. With three, the first is normal and
                    // the other two are check tickets.
                    if (number == 2) {
                        ticketBean.setUnion(PrintDataUtil.get2UnionName(k));
                        // An isVoucher of "1" prints the effective date and sets the voucher flag
                        // passed to the ticket printer. Any other value, including null, prints
                        // the departure date and time.
                        if ("1".equals(printTicketInfos.get(i).getIsVoucher())) {
                            ticketBean.setDate(printTicketInfos.get(i).getEffectiveDate());
                            PaxTicketPrintUtils.printNormalTicket(ticketBean, true, true, false);
                        } else {
                            // Date and time are joined with two spaces, so departure date D and
                            // time T print as "D  T".
                            ticketBean.setDate(printTicketInfos.get(i).getDepartureDate() + "  " + printTicketInfos.get(i).getDepartureTime());
                            PaxTicketPrintUtils.printNormalTicket(ticketBean, true, false, false);
                        }
                    } else if (number == 3) {
                        ticketBean.setUnion(PrintDataUtil.get3UnionName(k));
                        // Only the first of three copies is a normal ticket; it takes the left
                        // flag false, unlike the two-copy case.
                        if (k == 0) {
                            if ("1".equals(printTicketInfos.get(i).getIsVoucher())) {
                                ticketBean.setDate(printTicketInfos.get(i).getEffectiveDate());
                                PaxTicketPrintUtils.printNormalTicket(ticketBean, false, true, false);
                            } else {
                                ticketBean.setDate(printTicketInfos.get(i).getDepartureDate() + "  " + printTicketInfos.get(i).getDepartureTime());
                                PaxTicketPrintUtils.printNormalTicket(ticketBean, false, false, false);
                            }
                        } else {
                            // The voucher flag is the second argument for check tickets but the
                            // third for normal tickets.
                            if ("1".equals(printTicketInfos.get(i).getIsVoucher())) {
                                ticketBean.setDate(printTicketInfos.get(i).getEffectiveDate());
                                PaxTicketPrintUtils.printCheckTicket(ticketBean, true, false);
                            } else {
                                ticketBean.setDate(printTicketInfos.get(i).getDepartureDate() + "  " + printTicketInfos.get(i).getDepartureTime());
                                PaxTicketPrintUtils.printCheckTicket(ticketBean, false, false);
                            }
                        }
                    }
                }
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                // Paper-out after starting passes i, so a retry reprints this ticket and continues
                // from there.
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                    return;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                // Only the last ticket reports success; earlier ones pause for PRINT_SLEEP_TIME
                // before the next status check.
                if (i == printTicketInfos.size() - 1) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (status == 2) {
                // Paper-out is found before queuing, so ticket i has not printed and becomes the
                // retry position.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                return;
            } else {
                // Any other pre-check status, including -99, stops the run with the message from
                // getPrinterStatus.
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
                return;
            }
        }
    }
}
