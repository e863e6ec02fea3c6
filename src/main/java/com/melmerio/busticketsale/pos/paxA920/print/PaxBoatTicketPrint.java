/*
 * Prints boat tickets one printer job per ticket, starting at index. Each ticket is built by
 * getSingleBuyTicketPrintBean from the order number and payment type. It is then printed twice
 * through printBoatTicket, labelled first 報銷憑證 and then 乘船券, followed by three blank lines and
 * startPrint. The status is checked before each ticket and the start result after it. Paper-out
 * passes the current position to noPaperAndPrintAgain, other nonzero codes go to printFailed, and
 * success is reported after the last ticket.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

public class PaxBoatTicketPrint {

    /**
     * 打印单程购票
     *
     * @param orderNo 购票总订单号
     */

    public static void print(Context mContext, ArrayList<PrintTicketInfo> printTicketInfos, String orderNo,String payType, int index, PrintStatusListener listener) {
        // An empty list returns without notifying the listener.
        if (printTicketInfos.size() == 0) {
            return;
        }
        for (int i = index; i < printTicketInfos.size(); i++) {
            int status = PaxPrintUtil.printStatus();
            if (status == 0) {
                PaxPrintUtil.initPrint();
                PrintTicketBean ticketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(mContext, printTicketInfos.get(i), orderNo, payType);
                // There are always two copies here; the application's print count is not read.
                for (int k = 0; k < 2; k++) {
                    if (k == 0) {
                        ticketBean.setUnion("報銷憑證");
                    } else {
                        ticketBean.setUnion("乘船券");
                    }
                    // The same bean is reused, so only the union label differs between the two
                    // copies.
                    PaxTicketPrintUtils.printBoatTicket(ticketBean, true,false,false);
                }
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, i, listener);
                    return;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(mContext, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                // The sleep happens only between tickets; the final ticket reports success
                // instead.
                if (i == printTicketInfos.size() - 1) {
                    PrintAction.INSTANCE.printSuccess(mContext, listener);
                } else {
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (status == 2) {
                // Passing i rather than index makes a retry start from the ticket that found no
                // paper.
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext, i, listener);
                return;
            } else {
                PrintAction.INSTANCE.printFailed(mContext, listener, PaxPrintUtil.getPrinterStatus(status));
                return;
            }
        }
    }
}
