/*
 * Prints the tickets of a two-way purchase, each as many times as the application's print count,
 * pausing between tickets and reporting success after the last. For every PrintTicketInfo a bean
 * is built, and each copy gets its union label plus a date chosen by the voucher flag: entries
 * whose isVoucher is the string "1" print their effective date and pass the voucher flag to the
 * layout, while the rest print departure date and time. Two-copy mode uses the normal layout for
 * both copies; three-copy mode uses the normal layout for the first copy and the check layout for
 * the rest.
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
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

/**
 * 双向购票打印
 */
public class SumDoubleBuyTicketPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> info, PrintStatusListener listener) {
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // A null or empty list prints nothing and the listener is never called.
        if (info != null && info.size() > 0) {

            for (int i=0; i<info.size(); i++) {
                // The same bean serves every copy of this ticket; union label and date are set
                // again before each copy.
                PrintTicketBean printTicketBean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, info.get(i));
                int size = 0;
                for (int j=0; j<printCount; j++) {
                    if (printCount == 2) {
                        printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                        // The constant is on the left of equals, so a null isVoucher counts as not
                        // a voucher.
                        if ("1".equals(info.get(i).getIsVoucher())) {  //核销券
                            printTicketBean.setDate(info.get(i).getEffectiveDate());
                            size = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, true, false);
                        } else {
                            // Date and time are joined by two spaces, so a date "D" and a time "T"
                            // print as "D  T".
                            printTicketBean.setDate(info.get(i).getDepartureDate() + "  " + info.get(i).getDepartureTime());
                            size = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, false, false);
                        }
                    } else if (printCount == 3) {
                        printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                        // The first copy in three-copy mode passes false as the first boolean to
                        // the normal layout, where two-copy mode passes true.
                        if (j == 0) {
                            if ("1".equals(info.get(i).getIsVoucher())) {  //核销券
                                printTicketBean.setDate(info.get(i).getEffectiveDate());
                                size = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
                            } else {
                                printTicketBean.setDate(info.get(i).getDepartureDate() + "  " + info.get(i).getDepartureTime());
                                size = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
                            }
                        } else {
                            if ("1".equals(info.get(i).getIsVoucher())) {  //核销券
                                printTicketBean.setDate(info.get(i).getEffectiveDate());
                                // The check layout takes the voucher choice as its first boolean,
                                // while the normal layout takes it as its second.
                                size = SumTicketPrintUtils.printCheckTicket(printTicketBean, true, false);
                            } else {
                                printTicketBean.setDate(info.get(i).getDepartureDate() + "  " + info.get(i).getDepartureTime());
                                size = SumTicketPrintUtils.printCheckTicket(printTicketBean, false, false);
                            }
                        }
                    }
                }

                // Only the last ticket feeds paper and reports success; earlier ones pause first.
                if (i == info.size()-1) {
                    AidlUtil.getInstance().printEmptyLine(2);
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    try {
                        if (printCount==2) {
                            // The pause is whole fifths of the last size in seconds plus a
                            // constant: size 7 gives 1000 ms plus PRINT_SLEEP_TIME, and three-copy
                            // mode uses PRINT_SLEEP_TIME2.
                            Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());

                        } else if (printCount==3) {
                            Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME2());
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the next ticket still prints.
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
