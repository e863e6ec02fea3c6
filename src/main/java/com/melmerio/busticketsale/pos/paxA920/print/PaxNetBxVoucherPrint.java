/*
 * Prints reimbursement slips for a network order, one print job per SelledTicketInfo from start
 * onward. Each slip is a single normal ticket labelled with the first three-union name. The
 * printed date depends on whether the ticket is a voucher. After each job the loop either pauses
 * and goes on or, on the last index, reports printSuccess. Status and startPrint failures end the
 * loop with break through PrintAction, and since nothing follows the loop, this also ends the
 * call.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

/**
 * Decs: paxA920报销打印，一单一打
 */

public class PaxNetBxVoucherPrint {
    public static void print(Context context,
                             ArrayList<SelledTicketInfo> ticketInfoList,
                             String orderNo,
                             int start,
                             PrintStatusListener listener) {
        // An empty list returns with no callback. A start at or past the list size also prints
        // nothing and reports nothing.
        if (ticketInfoList.size() == 0) {
            return;
        }

        for (int position = start; position < ticketInfoList.size(); position++) { // 一单一打

            int op = PaxPrintUtil.printStatus();
            if (op == 0) { // 打印机就绪

                PaxPrintUtil.initPrint(); //打印初始化

                PrintTicketBean bean = PrintTicketBeanUtils.getNetTicketBean(context, ticketInfoList.get(position), orderNo);
                bean.setUnion(PrintDataUtil.get3UnionName(0));
                // An IsVoucher of "1" prints the effect date. Any other value, null included,
                // prints the departure date and time joined by two spaces.
                if ("1".equals(ticketInfoList.get(position).getIsVoucher())) {
                    bean.setDate(ticketInfoList.get(position).getEffectDate());
                    PaxTicketPrintUtils.printNormalTicket(bean, false, true, false);
                } else {
                    String departDate = ticketInfoList.get(position).getDepartureDate() + "  " + ticketInfoList.get(position).getDepartureTime();
                    bean.setDate(departDate);
                    PaxTicketPrintUtils.printNormalTicket(bean, false, false, false);
                }

                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2){ // 缺纸
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, position, listener);
                    break;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    break;
                }
                // For a list of two starting at 0, index 0 prints and then sleeps, and index 1
                // prints and then reports success, so no pause follows the last slip.
                if (position == ticketInfoList.size() - 1) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                }else{
                    // An interrupt during the pause is only logged, and the next slip still
                    // prints.
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } else if (op == 2){ // 缺纸
                // This passes the current position so printed tickets are not repeated.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, position, listener);
                break;
            }else{
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));
                break;
            }
        }
    }
}
