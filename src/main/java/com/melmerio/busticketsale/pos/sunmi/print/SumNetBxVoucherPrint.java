/*
 * Prints one normal ticket per sold-ticket entry with a three-part union label, pausing between
 * tickets and reporting success after the last one. An entry whose isVoucher is "1" prints its
 * effective date and passes true as the third printNormalTicket argument. Any other entry prints
 * its departure date and time joined by two spaces. The list must be non-null; an empty list
 * prints nothing and never notifies the listener.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

public class SumNetBxVoucherPrint {
    public static void print(Context context, ArrayList<SelledTicketInfo> selledTicketInfoList, String orderNo, PrintStatusListener listener) {
        BaseApplication.Companion.getInstance().getPrintCount();
        for (int i = 0; i < selledTicketInfoList.size(); i++) {
            int time = 0;
            PrintTicketBean printTicketBean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfoList.get(i), orderNo);
            printTicketBean.setUnion(PrintDataUtil.get3UnionName(0));
            if ("1".equals(selledTicketInfoList.get(i).getIsVoucher())) {
                printTicketBean.setDate(selledTicketInfoList.get(i).getEffectDate());
                time = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
            } else {
                printTicketBean.setDate(selledTicketInfoList.get(i).getDepartureDate() + "  " + selledTicketInfoList.get(i).getDepartureTime());
                time = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
            }
            // Only the last ticket adds two blank lines and reports success; every earlier ticket
            // pauses instead.
            if (i == selledTicketInfoList.size() - 1) {
                AidlUtil.getInstance().printEmptyLine(2);
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else {
                try {
                    // The pause scales with the value printNormalTicket returned, using integer
                    // division: 12 gives 12 / 5 = 2, so 2000 ms plus PRINT_SLEEP_TIME, while any
                    // value under 5 adds nothing. An interrupt only ends the pause early, and
                    // printing continues with the next ticket.
                    Thread.sleep(time / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
