/*
 * Prints a checkpoint (口岸) order. Each PrintTicketInfo from start onward becomes one short ticket
 * printed as its own job. A summary slip follows, listing the route, order number, shift,
 * departure date, ticket count, every ticket number and the selling organisation. Failures on
 * status or startPrint return through PrintAction with the current index, and printSuccess comes
 * only after the summary prints. No copy count is read and no pause is taken between tickets.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.TicketInfo;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.pos.paxA920.PaxTicketPrintUtils;

import java.util.ArrayList;

/**
 * 口岸创建订单，订单打印
 */

public class PaxKouAnTicketPrint {

    public static void print(Context context,
                             ArrayList<PrintTicketInfo> printInfoList,
                             String orderNo,
                             String openWay,
                             String shiftName,
                             int start,
                             PrintStatusListener listener){

        // An empty list ends the call with no callback, and this check also keeps
        // printInfoList.get(0) below from failing.
        if (printInfoList.size() == 0){
            return;
        }

        for (int i = start; i < printInfoList.size(); i++) {

            int op = PaxPrintUtil.printStatus();
            if (op == 0){ // 打印机就绪
                PaxPrintUtil.initPrint(); //打印初始化
                PrintTicketBean bean = PrintTicketBeanUtils.getShortPrintBean(context, printInfoList.get(i), orderNo, openWay, shiftName);
                // Every short ticket carries the first two-union name, get2UnionName(0), and is
                // printed once.
                bean.setUnion(PrintDataUtil.get2UnionName(0));
                PaxTicketPrintUtils.printShortTicket(bean);
                PaxPrintUtil.printEmptyLine(3);
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2){ // 缺纸
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                    return;
                } else if (printResult != 0){
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }

            } else if (op == 2){ // 缺纸

                PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                return;

            }else {

                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));
                return;
            }

        }

        // 汇总联
        PaxPrintUtil.initPrint(); //打印初始化

        // The ticket list is rebuilt from index 0, not from start, so a resumed run still lists
        // every ticket number. For example, three tickets resumed at start 1 print tickets 1 and
        // 2, but the summary shows all three numbers and a total of 3.
        ArrayList<TicketInfo> ticketList = new ArrayList<>();
        for (int i = 0; i < printInfoList.size(); i++) {
            ticketList.add(new TicketInfo(printInfoList.get(i).getTicketNo(), printInfoList.get(i).getQRCodeInfo()));
        }

        // Route and departure date are read from the first ticket only, and no other ticket's
        // values appear on the summary.
        PrintTicketInfo printTicketInfo = printInfoList.get(0);
        String routeStr = printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity();
        String departCount = printTicketInfo.getDepartureDate();
        int qty = printInfoList.size();
        // The selling organisation printed at the bottom is the logged-in user's organisation
        // name.
        String agentCode = BaseApplication.Companion.getInstance().getUserInfo().getOrgName();

        PaxPrintUtil.printText("-----------汇总联-----------", 0, 1, false, true);
        PaxPrintUtil.printEmptyLine(1);
        PaxPrintUtil.printText(routeStr, 0, 0, false, true);
        PaxPrintUtil.printText("订单號：" + orderNo, 0, 0, false, true);
        PaxPrintUtil.printText("班次名称：" + shiftName, 0, 0, false, true);
        PaxPrintUtil.printText("发车日期：" + departCount, 0, 0, false, true);
        PaxPrintUtil.printText("縂張數：" + qty, 0, 0, false, true);
        // The ticket numbers follow this header one per line, each indented by one space.
        PaxPrintUtil.printText("車票號：", 1, 0, false, true);

        for (TicketInfo ticketInfo : ticketList) {
            PaxPrintUtil.printText(" " + ticketInfo.getTicketNo(), 1, 0, false, true);

        }

        PaxPrintUtil.printText("售票機構：" + agentCode, 0, 0, false, true);
        PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);
        PaxPrintUtil.printEmptyLine(4);

        int printResult = PaxPrintUtil.startPrint();
        if (printResult == 2){ // 缺纸
            // Passing the list size makes the reprint skip the tickets, which already printed,
            // and print only the summary.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, printInfoList.size(), listener);
            return;
        } else if (printResult != 0){
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            return;
        }

        // Reached only after every ticket job and the summary job returned 0.
        PrintAction.INSTANCE.printSuccess(context, listener);
    }

}
