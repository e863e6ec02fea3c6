/*
 * Prints bought bus tickets, one job per PrintTicketInfo, starting at printIndex so a run stopped
 * by a status of 2 can resume at the failing ticket. Each ticket's content is built by
 * PrintTicketBeanUtils and drawn by PaxTicketPrintUtils. Each ticket gets copyCount copies, a
 * number taken from the application's print-count setting, and every copy carries its own union
 * label. Tickets are separated by a pause. Success is reported only after the last ticket prints.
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

/*
 * 单个购票打印
 * */
public class PaxSingleBuyTicketPrint {
    /**
     * printIndex 要打印的索引，用于中途打印失败时重新打印
     */
    public static void print(Context context, ArrayList<PrintTicketInfo> mTicketInfoList, String orderNo, String payType, int printIndex, PrintStatusListener listener) {
        PrintTicketBean data;                           //打印内容
        // The copy count is read once and applies to every ticket in this call.
        int copyCount = BaseApplication.Companion.getInstance().getPrintCount();  //打印份数

        // An empty list returns at once, and the listener is not told.
        if (mTicketInfoList.size() == 0) {
            return;
        }

        for (int printCount = printIndex; printCount < mTicketInfoList.size(); printCount ++) {
            int status = PaxPrintUtil.printStatus();
            if (status == 0) {
                PaxPrintUtil.initPrint();

                // The bean is built once per ticket and shared by its copies; only the union label
                // changes from copy to copy.
                data = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, mTicketInfoList.get(printCount), orderNo, payType);
                // Only copy counts of 2 and 3 queue ticket content. Any other value, such as 1,
                // leaves the job with only the trailing blank lines.
                for (int i = 0; i<copyCount; i++) {
                    if (copyCount == 2) {
                        data.setUnion(PrintDataUtil.get2UnionName(i));
                        // With 2 copies, both are normal tickets, each labelled by get2UnionName.
                        PaxTicketPrintUtils.printNormalTicket(data, true, false, false);

                    } else if (copyCount == 3) {
                        data.setUnion(PrintDataUtil.get3UnionName(i));
                        // With 3 copies, the first is a normal ticket and the other two are check
                        // tickets.
                        if (i == 0) {
                            PaxTicketPrintUtils.printNormalTicket(data,false, false, false);
                        } else {
                            PaxTicketPrintUtils.printCheckTicket(data, false, false);
                        }
                    }
                }
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2) {
                    // printCount is passed so the retry resumes at this ticket and does not
                    // reprint the earlier ones.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, printCount, listener);
                    return;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                if (printCount == mTicketInfoList.size() - 1) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    try {
                        // This pause runs only between tickets, not after the last one. An
                        // interruption is logged and the loop goes on.
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (status == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, printCount, listener);
                return;
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
                return;
            }
        }
    }

}
