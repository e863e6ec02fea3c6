/*
 * Prints a single rebooked ticket from one rebooking response, with as many copies as the
 * application's print count. With two copies each uses the normal layout; with three the first
 * uses the normal layout and the others the check layout. With only one ticket there is no pause:
 * the sizes returned by the layouts are ignored and paper is fed right after the copies, before
 * success is reported.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

/**
 * 改签打印
 */
public class SumChangeTicketPrint {

    public static void print(Context context, RSP2009 response, PrintStatusListener listener) {
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();

        // The bean is built once and reused, with only its union label changed for each copy.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, response);
        for (int i=0; i<printCount; i++) {
            if (printCount == 2) {
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                SumTicketPrintUtils.printNormalTicket(printTicketBean, true, false, true);
            } else if (printCount == 3) {
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                if (i == 0) {
                    SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, true);
                } else {
                    SumTicketPrintUtils.printCheckTicket(printTicketBean, false, true);
                }
            }
        }
        // Two blank lines are fed after the last copy, then the listener is told of success.
        AidlUtil.getInstance().printEmptyLine(2);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
