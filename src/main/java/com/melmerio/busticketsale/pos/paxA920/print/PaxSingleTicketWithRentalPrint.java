/*
 * Prints every ticket of a ticket-with-rental purchase as one job. The whole list is merged into a
 * single PrintTicketBean, and copyCount copies of it are queued. There is no resume index, so any
 * retry starts again from 0. Result handling matches the other single-job printers: 0 reports
 * success, 2 calls noPaperAndPrintAgain, and anything else calls printFailed.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

/*
 * 单个带租车票打印
 * */
public class PaxSingleTicketWithRentalPrint {
    /*
    *
    * @params ticketBeanList
    *           购买的车票信息，若未购买，则为null
    * */
    public static void print(Context context, ArrayList<PrintTicketInfo> ticketBeanList, String orderNo, String payType, PrintStatusListener listener) {
        // A null or empty list returns without calling the listener.
        if (ticketBeanList == null || ticketBeanList.size() == 0) {
            return;
        }
        PrintTicketBean data;                           //打印内容
        int copyCount = BaseApplication.Companion.getInstance().getPrintCount();  //打印份数

        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            // The whole ticket list goes in at once, giving one bean for the purchase rather than
            // one per ticket.
            data = PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(context, ticketBeanList, orderNo, payType);
            // Copy rules match the single-ticket printer. Two copies print as normal tickets.
            // Three copies give one normal ticket followed by two check tickets. Any other count
            // queues no ticket content.
            for (int i = 0; i < copyCount; i++) {
                if (copyCount == 2) {
                    data.setUnion(PrintDataUtil.get2UnionName(i));
                    PaxTicketPrintUtils.printNormalTicketWithRental(data, true, false);
                } else if (copyCount == 3) {
                    data.setUnion(PrintDataUtil.get3UnionName(i));
                    if (i == 0) {
                        PaxTicketPrintUtils.printNormalTicketWithRental(data,false, false);
                    } else {
                        PaxTicketPrintUtils.printCheckTicketWithRental(data, false);
                    }
                }
            }
            PaxPrintUtil.printEmptyLine(3);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2) {
                // The retry index is 0 because the purchase prints as one job.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }
}
