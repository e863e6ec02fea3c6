/*
 * Prints bus tickets from list, starting at index num. Each ticket is turned into a
 * PrintTicketBean, which is printed once per copy set by the app's print count. With a count of 2,
 * both copies are normal tickets labelled by get2UnionName. With a count of 3, the first copy is a
 * normal ticket and the rest are check tickets labelled by get3UnionName. Between tickets it waits
 * based on the value the last copy returned. After the final ticket it feeds two blank lines and
 * reports success. A SumPrintException ends the run and passes the failing index to
 * noPaperAndPrintAgain.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumPrintException;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

public class SumSingleBuyTicketPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> list, String orderNo, String payType, int num, PrintStatusListener listener) {
        // Any print count other than 2 or 3 prints no copies, yet tickets still go through the
        // success and wait steps below.
        int paperNum = BaseApplication.Companion.getInstance().getPrintCount();
        // A null or empty list, or num at or past its size, prints nothing and never calls the
        // listener.
        if (list != null && list.size() > 0) {
            for (int i = num; i < list.size(); i++) {
                try {
                    // sleepTime keeps only the value from the last copy printed for this ticket.
                    int sleepTime = 0;
                    PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, list.get(i), orderNo, payType);
                    for (int j = 0; j < paperNum; j++) {
                        if (paperNum == 2) {
                            printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                            sleepTime = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, false, false);
                        } else if (paperNum == 3) {
                            printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                            if (j == 0) {
                                sleepTime = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
                            } else {
                                sleepTime = SumTicketPrintUtils.printCheckTicket(printTicketBean, false, false);
                            }
                        }
                    }
                    if (i == list.size() - 1) {
                        AidlUtil.getInstance().printEmptyLine(2);
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    } else {
                        try {
                            if (paperNum == 2) {
                                // The wait is sleepTime / 5 seconds, using integer division, plus
                                // a constant. For example, a sleepTime of 12 gives 2000 ms plus
                                // PRINT_SLEEP_TIME, and three-copy printing adds PRINT_SLEEP_TIME2
                                // instead.
                                Thread.sleep(sleepTime / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            } else if (paperNum == 3) {
                                Thread.sleep(sleepTime / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME2());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (SumPrintException e) {
                    // On a printer fault the retry is given i, the index of the ticket that failed,
                    // and this call stops printing.
                    int code = e.getCode();
                    String msg = e.getMsg();
                    // The fault code and message are written only to standard output.
                    System.out.println("SumSingleBuyTicketPrint，code:"+code+",msg:"+msg);
                    //打印机缺纸或故障
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                    return;

                }
            }
        }
    }
}
