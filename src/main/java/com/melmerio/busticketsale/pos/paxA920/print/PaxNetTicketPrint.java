/*
 * Prints the tickets of a network order, one print job per SelledTicketInfo from start onward. A
 * ticket with status "1" is printed in as many union copies as the application's print count. Any
 * other status gets a single reimbursement-style copy that also carries the verify times and
 * operators. Every path picks the printed date the same way: the effect date for vouchers,
 * otherwise the departure date and time. Failures return through PrintAction with the current
 * index, and success is reported after the last ticket.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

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
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

/**
 * Decs: Paxa920网络订单打印
 */

public class PaxNetTicketPrint {

    public static void print(Context context,
                             ArrayList<SelledTicketInfo> ticketInfoList,
                             String orderNo,
                             int start,
                             PrintStatusListener listener){

        // The count is read before the empty check and only once per call, so all tickets in this
        // run use the same count.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();

        // An empty list returns without a callback.
        if (ticketInfoList.size() == 0){
            return;
        }

        for (int j = start; j < ticketInfoList.size(); j++) {

            int op = PaxPrintUtil.printStatus();
            if (op == 0){ // 打印机就绪
                PaxPrintUtil.initPrint(); //打印初始化
                PrintTicketBean bean = PrintTicketBeanUtils.getNetTicketBean(context, ticketInfoList.get(j), orderNo);

                // TextUtils.equals treats a null status as not equal to "1", so such tickets take
                // the single-copy branch.
                if (TextUtils.equals("1", ticketInfoList.get(j).getTicketStatus())){
                    for (int k = 0; k < printCount; k++) {
                        // Copies after the first are each preceded by a 網絡取票 banner. For example,
                        // with a count of 3, copy 0 has no banner while copies 1 and 2 each start
                        // with one.
                        if (k != 0){
                            PaxPrintUtil.printText("網絡取票", 0, 0, true, true);
                        }

                        // With a count of 2, both copies are normal tickets. With 3, copy 0 is a
                        // normal ticket and copies 1 and 2 are check tickets.
                        if (printCount == 2){
                            bean.setUnion(PrintDataUtil.get2UnionName(k));
                            if ("1".equals(ticketInfoList.get(j).getIsVoucher())){
                                bean.setDate(ticketInfoList.get(j).getEffectDate());
                                PaxTicketPrintUtils.printNormalTicket(bean, true, true, false);
                            } else{
                                String departDate = ticketInfoList.get(j).getDepartureDate() + "  " + ticketInfoList.get(j).getDepartureTime();
                                bean.setDate(departDate);
                                PaxTicketPrintUtils.printNormalTicket(bean, true, false, false);
                            }

                        } else if (printCount == 3){
                            bean.setUnion(PrintDataUtil.get3UnionName(k));
                            if (k == 0){
                                if ("1".equals(ticketInfoList.get(j).getIsVoucher())){
                                    bean.setDate(ticketInfoList.get(j).getEffectDate());
                                    PaxTicketPrintUtils.printNormalTicket(bean, false, true, false);
                                } else{
                                    String departDate = ticketInfoList.get(j).getDepartureDate() + "  " + ticketInfoList.get(j).getDepartureTime();
                                    bean.setDate(departDate);
                                    PaxTicketPrintUtils.printNormalTicket(bean, false, false, false);
                                }
                            } else {
                                if ("1".equals(ticketInfoList.get(j).getIsVoucher())){
                                    bean.setDate(ticketInfoList.get(j).getEffectDate());
                                    PaxTicketPrintUtils.printCheckTicket(bean, true, false);
                                } else {
                                    String departDate = ticketInfoList.get(j).getDepartureDate() + "  " + ticketInfoList.get(j).getDepartureTime();
                                    bean.setDate(departDate);
                                    PaxTicketPrintUtils.printCheckTicket(bean, false, false);
                                }
                            }
                        }
                    }

                } else{
                    // Tickets with a status other than "1" print once, through
                    // printBxNormalTicket. That copy has one banner, the first two-union name, and
                    // the ticket's verify start and end times with their operator numbers.
                    PrintBxBean printBxBean = new PrintBxBean(ticketInfoList.get(j).getTicketStatus(), ticketInfoList.get(j).getVerifyTimeS(), ticketInfoList.get(j).getVerifyOperNoS(), ticketInfoList.get(j).getVerifyTimeE(), ticketInfoList.get(j).getVerifyOperNoE());

                    PaxPrintUtil.printText("網絡取票", 0, 0, true, true);
                    bean.setUnion(PrintDataUtil.get2UnionName(0));
                    if ("1".equals(ticketInfoList.get(j).getIsVoucher())){
                        bean.setDate(ticketInfoList.get(j).getEffectDate());
                    } else {
                        String departDate = ticketInfoList.get(j).getDepartureDate() + "  " + ticketInfoList.get(j).getDepartureTime();
                        bean.setDate(departDate);
                    }

                    PaxTicketPrintUtils.printBxNormalTicket(bean, printBxBean, false);
                }

                // All copies of the ticket share one startPrint, so they succeed or fail as a
                // unit, and a failure reports index j for the whole ticket.
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2){ // 缺纸
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, j, listener);
                    return;
                } else if (printResult != 0){
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }

                // The last index reports success instead of pausing. Earlier indexes pause for
                // PRINT_SLEEP_TIME, and an interrupt there is only logged.
                if (j == ticketInfoList.size() - 1) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                }else{
                    try {
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } else if (op == 2){ // 缺纸

                PrintAction.INSTANCE.noPaperAndPrintAgain(context, j, listener);
                return;

            }else{

                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));
                return;

            }

        }
    }
}
