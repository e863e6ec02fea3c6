/*
 * Prints a package-ticket order on the PAX A920. Each child ticket in childList, from index start
 * onward, becomes its own print job, and one summary slip built from ticketPro follows them. Every
 * job follows the same steps: printStatus, initPrint, filling the buffer, printEmptyLine and
 * startPrint. The loop returns early to PrintAction on status 2 or any other nonzero code, so
 * printSuccess is reached only after the summary prints. The application's print count setting
 * decides how many union copies each ticket gets.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

/**
 * 套票打印
 */

public class PaxFreeTypeTicketPrint {
    public static void print(Context context,
                             ArrayList<SetTicketInfo> childList,
                             SetTicketPro ticketPro,
                             String orderNo,
                             String openWay,
                             int start,
                             PrintStatusListener listener) {

        // An empty list returns at once, with no listener callback and no summary slip.
        if (childList.size() == 0) {
            return;
        }
        // The count is read once per call, so every ticket in this run uses the same number of
        // copies.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // When start equals childList.size(), the loop body never runs and only the summary slip
        // is printed.
        for (int i = start; i < childList.size(); i++) {
            int op = PaxPrintUtil.printStatus();
            if (op == 0) { // 打印机就绪
                PaxPrintUtil.initPrint(); //打印初始化
                PrintTicketBean bean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context, childList.get(i), orderNo, openWay);
                // Only counts of 2 and 3 add ticket content, and the one bean is reused with its
                // union name reset before each copy. With 3, copy 0 is a normal ticket and copies
                // 1 and 2 are check tickets. With 2, both copies are normal tickets.
                for (int k = 0; k < printCount; k++) {
                    if (printCount == 2) {
                        bean.setUnion(PrintDataUtil.get2UnionName(k));
                        PaxTicketPrintUtils.printNormalTicket(bean, true, true, false);
                    } else if (printCount == 3) {
                        bean.setUnion(PrintDataUtil.get3UnionName(k));
                        if (k == 0) {
                            PaxTicketPrintUtils.printNormalTicket(bean, false, true, false);
                        } else {
                            PaxTicketPrintUtils.printCheckTicket(bean, true, false);
                        }
                    }
                }
                // The blank lines and the single startPrint cover all copies of this ticket, so
                // its copies go out as one job and succeed or fail together.
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                // A failure here passes index i, so the ticket whose job failed is the one
                // reported, not the next one.
                if (printResult == 2){ // 缺纸
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                    return;
                } else if (printResult != 0) {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                // Pauses for PRINT_SLEEP_TIME after each ticket, the last one included, before the
                // next status check or the summary. An interrupt is only logged and printing goes
                // on.
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (op == 2){ // 缺纸
                // This passes the index of the ticket that could not be printed, so the reprint
                // begins from there.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                return;
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));
                return;
            }
        }

        // 打印汇总联

        PaxPrintUtil.initPrint(); //打印初始化
        // The summary goes straight to initPrint and startPrint with no printStatus check, so its
        // outcome is judged only by the startPrint result below.
        PaxPrintUtil.printText("-----------汇总联-----------", 0, 1, false, true);
        PaxPrintUtil.printEmptyLine(1);

        //套票ID，套票名称，套票类型，套票价格，支付方式，出发城市，到达城市
        PaxPrintUtil.printText("套票ID:" + ticketPro.getSetTicketId(), 0, 0, false, true);
        PaxPrintUtil.printText("套票名称:" + ticketPro.getSetTicketName(), 0, 0, false, true);
        PaxPrintUtil.printText("套票类型:" + ticketPro.getSetTicketType(), 0, 0, false, true);
        String[] priceArray = ticketPro.getSetTicketPrice().split("/");
        PaxPrintUtil.printText("套票价格:" + ticketPro.getTotalTicketPrice(), 0, 0, false, true);
        // The pay type label comes from DataUtils.getPayType on the same openWay that was passed
        // to each child ticket bean.
        PaxPrintUtil.printText("支付方式:" + DataUtils.INSTANCE.getPayType(openWay), 0, 0, false, true);
        PaxPrintUtil.printText("出发城市:" + ticketPro.getDepartCity(), 0, 0, false, true);
        PaxPrintUtil.printText("到达城市:" + ticketPro.getArriveCity(), 0, 0, false, true);
        PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);
        PaxPrintUtil.printEmptyLine(4);

        int printResult = PaxPrintUtil.startPrint();
        if (printResult == 2){ // 缺纸
            // Passing the list size makes the reprint skip the child tickets, which already
            // printed, and print only the summary.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, childList.size(), listener);
            return;
        } else if (printResult != 0) {
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            return;
        }
        // Reached only when every child ticket job and the summary job returned 0 from startPrint.
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
