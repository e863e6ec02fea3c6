/*
 * Prints every rebooked ticket in a batch rebooking response, one ticket after another, through
 * the shared ticket layout helpers. For each entry of the response's ticket list a print bean is
 * built and printed once per copy count read from the application: with two copies each copy uses
 * the normal layout, with three the first copy uses the normal layout and the others the check
 * layout. Between tickets the thread sleeps for a time derived from the last returned size. After
 * the final ticket two blank lines are fed and the listener is told of success.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2019.RSP2019;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

/**
 * 批量改签打印
 */
public class SumBatchChangeTicketPrint {
    public static void print(Context mContext, RSP2019 response, PrintStatusListener listener) {
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // A null or empty ticket list prints nothing and the listener is never called.
        if (response.getResignTicketInfo() != null && response.getResignTicketInfo().size() > 0) {
            for (int i=0; i < response.getResignTicketInfo().size(); i++) {
                // One bean per ticket is reused for all its copies; only the union label changes,
                // picked by the copy index j.
                PrintTicketBean printTicketBean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(mContext, response.getResignOrderNo(), response.getChargeCurrency(), response.getResignTicketInfo().get(i));

                // size keeps only the value returned by the last copy printed, and that value sets
                // the pause below.
                int size = 0;
                for (int j=0; j<printCount; j++) {
                    if (printCount == 2) {
                        printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                        size = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, false, true);
                    } else if (printCount == 3) {
                        printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                        if (j == 0) {
                            size = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, true);
                        } else {
                            size = SumTicketPrintUtils.printCheckTicket(printTicketBean, false, true);
                        }
                    }
                }

                // Only the last ticket feeds paper and reports success; every earlier ticket
                // instead blocks this thread before the next ticket is sent.
                if (i == response.getResignTicketInfo().size()-1) {
                    AidlUtil.getInstance().printEmptyLine(2);
                    PrintAction.INSTANCE.printSuccess(mContext, listener);
                } else {
                    try {
                        if (printCount==2) {
                            // The pause is whole fifths of size in seconds plus a constant: size
                            // 12 gives 12/5 = 2, so 2000 ms plus PRINT_SLEEP_TIME, while size 4
                            // gives 0 and only the constant. Three-copy mode adds
                            // PRINT_SLEEP_TIME2 instead.
                            Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                        } else if (printCount==3) {
                            Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME2());
                        }

                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on to the next ticket.
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
