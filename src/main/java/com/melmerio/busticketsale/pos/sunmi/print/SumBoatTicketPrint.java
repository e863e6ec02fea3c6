/*
 * Prints the boat tickets of an order, always two copies per ticket with fixed union labels,
 * regardless of the application's print count. Each PrintTicketInfo becomes a single-purchase bean
 * carrying the order number and pay type, and the boat layout prints it twice. Between tickets the
 * thread sleeps in proportion to the last printed size. After the last ticket the paper is fed and
 * the listener is notified; a null or empty list prints nothing and sends no notification.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

public class SumBoatTicketPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfoList, String orderNo, String payType, PrintStatusListener listener) {
        if (printTicketInfoList!=null && printTicketInfoList.size() > 0) {
            for (int i=0; i<printTicketInfoList.size(); i++) {
                PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, printTicketInfoList.get(i), orderNo, payType);
                int size = 0;
                // The first copy gets one fixed label and the second the other; both copies use
                // the same layout flags.
                for (int j=0; j<2; j++) {
                    if (j==0) {
                        printTicketBean.setUnion("報銷憑證");
                    } else {
                        printTicketBean.setUnion("乘船券");
                    }
                    size = SumTicketPrintUtils.printBoatTicket(printTicketBean, true, false, false);
                }

                // Only the final ticket feeds paper and reports success; earlier tickets pause
                // instead.
                if (i == printTicketInfoList.size()-1) {
                    AidlUtil.getInstance().printEmptyLine(2);
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    try {
                        // For example size 10 gives 10/5 = 2, so 2000 ms plus PRINT_SLEEP_TIME;
                        // only this two-copy constant is used here.
                        Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and printing continues.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
