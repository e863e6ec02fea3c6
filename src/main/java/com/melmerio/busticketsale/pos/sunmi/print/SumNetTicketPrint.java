/*
 * Prints network-booked tickets, choosing a layout per ticket by its status. Tickets with status
 * "1" print as several copies, and the copy count comes from the application's print count; only
 * counts of 2 and 3 have printing branches. Any other status prints a single copy that carries
 * verification details. One PrintTicketBean is reused across the copies of a ticket, and its union
 * label and date are overwritten before each print. Between tickets the thread sleeps for a time
 * derived from the last print call. After the final ticket it feeds blank lines and reports
 * success once.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

public class SumNetTicketPrint {
    public static void print(Context context, ArrayList<SelledTicketInfo> list, String orderNo, PrintStatusListener listener) {
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        for (int i = 0; i < list.size(); i++) {
            int time = 0;
            PrintTicketBean printTicketBean = PrintTicketBeanUtils.getNetTicketBean(context, list.get(i), orderNo);
            // Status "1" prints printCount copies; every other status takes the verification
            // layout in the else branch.
            if (TextUtils.equals("1", list.get(i).getTicketStatus())) {
                for (int j = 0; j < printCount; j++) {
                    // The network pickup marker heads every copy except the first, so with three
                    // copies it is printed twice.
                    if (j != 0) {
                        AidlUtil.getInstance().printText("網絡取票", 24, 0, true, false, true);
                    }
                    // With two copies, both are normal tickets labelled get2UnionName(0) and
                    // get2UnionName(1), with the second flag true. A voucher ticket uses its
                    // effective date; any other ticket uses departure date and time joined by two
                    // spaces.
                    if (printCount == 2) {
                        printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                        if ("1".equals(list.get(i).getIsVoucher())) {
                            printTicketBean.setDate(list.get(i).getEffectDate());
                            time = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, true, false);
                        } else {
                            printTicketBean.setDate(list.get(i).getDepartureDate() + "  " + list.get(i).getDepartureTime());
                            time = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, false, false);
                        }
                    } else if (printCount == 3) {
                        printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                        // With three copies, copy 0 is a normal ticket with the second flag false,
                        // and copies 1 and 2 are check tickets. Afterwards time holds the value
                        // returned for the last copy printed.
                        if (j == 0) {
                            if ("1".equals(list.get(i).getIsVoucher())) {
                                printTicketBean.setDate(list.get(i).getEffectDate());
                                time = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
                            } else {
                                printTicketBean.setDate(list.get(i).getDepartureDate() + "  " + list.get(i).getDepartureTime());
                                time = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, false, false);
                            }
                        } else {
                            if ("1".equals(list.get(i).getIsVoucher())) {
                                printTicketBean.setDate(list.get(i).getEffectDate());
                                time = SumTicketPrintUtils.printCheckTicket(printTicketBean, true, false);
                            } else {
                                printTicketBean.setDate(list.get(i).getDepartureDate() + "  " + list.get(i).getDepartureTime());
                                time = SumTicketPrintUtils.printCheckTicket(printTicketBean, false, false);
                            }
                        }
                    }
                }
            } else {
                // For any other status a single copy is printed. The bean carries the status plus
                // the start and end verification times and operator numbers for
                // printBxNormalTicket.
                PrintBxBean printBxBean = new PrintBxBean(
                        list.get(i).getTicketStatus(),
                        list.get(i).getVerifyTimeS(),
                        list.get(i).getVerifyOperNoS(),
                        list.get(i).getVerifyTimeE(),
                        list.get(i).getVerifyOperNoE()
                );
                AidlUtil.getInstance().printText("網絡取票", 24, 0, true, false, true);
                // This path always uses the two-part union label at index 0, whatever printCount
                // is.
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(0));
                if ("1".equals(list.get(i).getIsVoucher())) {
                    printTicketBean.setDate(list.get(i).getEffectDate());
                } else {
                    printTicketBean.setDate(list.get(i).getDepartureDate() + "  " + list.get(i).getDepartureTime());
                }
                time = SumTicketPrintUtils.printBxNormalTicket(printTicketBean, printBxBean, false);
            }
            if (i == list.size() - 1) {
                AidlUtil.getInstance().printEmptyLine(2);
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else {
                try {
                    // The pause uses the last time value with integer division: 17 gives 17 / 5 =
                    // 3, so 3000 ms plus PRINT_SLEEP_TIME for two copies or PRINT_SLEEP_TIME2 for
                    // three. With any other count no pause is taken. An interrupt only cuts the
                    // pause short.
                    if (printCount == 2) {
                        Thread.sleep(time / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } else if (printCount == 3) {
                        Thread.sleep(time / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME2());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
