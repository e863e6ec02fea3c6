/*
 * Prints the resign tickets in an RSP2019 response, one printer job per ticket, starting at the
 * given index. For each ticket it checks the printer status, builds a PrintTicketBean, queues the
 * configured number of copies through PaxTicketPrintUtils, feeds three blank lines and starts the
 * job. Paper-out at either check passes the current position to noPaperAndPrintAgain and stops.
 * Any other nonzero code goes to printFailed as a readable message. Success is reported only after
 * the last ticket.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2019.RSP2019;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

public class PaxBatchChangeTicketPrint {
    public static void print(Context mContext, RSP2019 rsp, int index, PrintStatusListener listener) {
        // The copy count comes from the application settings. Only counts of 2 and 3 queue ticket
        // copies below, so any other count gives each ticket a job of blank lines only.
        int number = BaseApplication.Companion.getInstance().getPrintCount();
        // An empty ticket list returns without calling the listener.
        if (rsp.getResignTicketInfo().size() == 0) {
            return;
        }

        // Starting at index lets a later call resume at the ticket that hit paper-out instead of
        // reprinting earlier ones.
        for (int i = index; i < rsp.getResignTicketInfo().size(); i++) {
            int status = PaxPrintUtil.printStatus();
            if (status == 0) {
                PaxPrintUtil.initPrint();
                PrintTicketBean ticketBean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(mContext
                        , rsp.getResignOrderNo(), rsp.getChargeCurrency(), rsp.getResignTicketInfo().get(i));
                for (int k = 0; k < number; k++) {
                    // With two copies every copy is a normal ticket. With three, the first is a
                    // normal ticket and the next two are check tickets, each labelled by the union
                    // name for its position k.
                    if (number == 2) {
                        ticketBean.setUnion(PrintDataUtil.get2UnionName(k));
                        PaxTicketPrintUtils.printNormalTicket(ticketBean, true, false, false);
                    } else if (number == 3) {
                        ticketBean.setUnion(PrintDataUtil.get3UnionName(k));
                        if (k == 0) {
                            PaxTicketPrintUtils.printNormalTicket(ticketBean, false, false, false);
                        } else {
                            PaxTicketPrintUtils.printCheckTicket(ticketBean, false, false);
                        }
                    }
                }
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                // Status 2 means out of paper. A -99 from a device exception falls to printFailed
                // like any other nonzero code.
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, i, listener);
                    return;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(mContext, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                // The pause happens only between jobs; after the last ticket, success is reported
                // instead.
                if (i == rsp.getResignTicketInfo().size() - 1) {
                    PrintAction.INSTANCE.printSuccess(mContext, listener);
                } else {
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (status == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, i, listener);
                return;
            } else {
                PrintAction.INSTANCE.printFailed(mContext, listener, PaxPrintUtil.getPrinterStatus(status));
                return;
            }
        }
    }
}
