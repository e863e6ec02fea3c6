/*
 * Prints the single ticket from an RSP2009 response as one printer job. Once the status check
 * returns 0, the printer is initialised, a bean is built with getChangeTicketPrintBean and the
 * configured number of copies is queued. Three blank lines follow and the job is started. Status 0
 * reports success and 2 reports paper-out with position 0. Any other code, including -99 from a
 * device exception, reports the message from getPrinterStatus.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

public class PaxChangeTicketPrint {
    public static void print(Context context, RSP2009 rsp, PrintStatusListener listener) {
        // Only counts of 2 and 3 queue copies; any other value leaves just the blank lines in the
        // job.
        int number = BaseApplication.Companion.getInstance().getPrintCount();
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            PrintTicketBean ticketBean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, rsp);
            for (int i = 0; i < number; i++) {
                // Two copies are both normal tickets; with three, the first is normal and the rest
                // are check tickets. The last flag is true here, where the batch resign print
                // passes false.
                if (number == 2) {
                    ticketBean.setUnion(PrintDataUtil.get2UnionName(i));
                    PaxTicketPrintUtils.printNormalTicket(ticketBean, true, false, true);
                } else if (number == 3) {
                    ticketBean.setUnion(PrintDataUtil.get3UnionName(i));
                    if (i == 0) {
                        PaxTicketPrintUtils.printNormalTicket(ticketBean, false, false, true);
                    } else {
                        PaxTicketPrintUtils.printCheckTicket(ticketBean, false, true);
                    }
                }
            }
            PaxPrintUtil.printEmptyLine(3);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context,listener);
            } else if (printResult == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            // There is only one ticket, so the paper-out position is always 0.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context,listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }
}
