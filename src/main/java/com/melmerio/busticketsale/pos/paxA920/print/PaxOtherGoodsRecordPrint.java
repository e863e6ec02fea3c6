/*
 * Prints one statistics report for other goods. The header title and sub head come from the
 * logged-in user's settings. One block follows for each Statistics entry, then the query range,
 * the current print time and the user name. The whole report is a single print job, so status and
 * startPrint failures reach PrintAction with position 0, and there is no loop to resume.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7007.Statistics;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

/**
 * Decs: Paxa920其他商品记录
 */

public class PaxOtherGoodsRecordPrint {
    public static void print(Context context,
                             String startTime,
                             String endTime,
                             ArrayList<Statistics> statisticsList,
                             PrintStatusListener listener){

        // An empty list returns without checking the printer or calling the listener.
        if (statisticsList.size() == 0){
            return;
        }

        int op = PaxPrintUtil.printStatus();
        if (op == 0){ // 打印机就绪
            PaxPrintUtil.initPrint(); //打印初始化

            String mTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
            String mSubTitle = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());

            PaxPrintUtil.printText(mTitle, 0, 1, true, true);
            PaxPrintUtil.printText(mSubTitle, 0, 1, true, true);

            // Each entry prints its item name as a heading, then the order count, goods count, HKD
            // amount and RMB amount, in that order.
            for (Statistics tickets : statisticsList) {
                    PaxPrintUtil.printText(tickets.getsItem(), 1, 1, true, true);

                    PaxPrintUtil.printText("订单数量：" + tickets.getoNum(), 0, 0, true, true);
                    PaxPrintUtil.printText("商品数量：" + tickets.gettNum(), 0, 0, true, true);
                    PaxPrintUtil.printText("交易额（港币）：" + tickets.getHKDAmount(), 0, 0, true, true);
                    PaxPrintUtil.printText("交易额（人民币）：" + tickets.getRMBAmount(), 0, 0, true, true);
            }

            // The print date is taken when printing, not from the query range, in yyyy-MM-dd
            // HH:mm:ss form.
            String datetime = DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss");
            //查询区间起始及结束时间
            PaxPrintUtil.printText("查询区间：[" + startTime + "]-[" + endTime + "]",0,0,true,true);
            PaxPrintUtil.printText("打印日期：" + datetime, 0, 0, true, true);

            PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 2, true, true);

            PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);

            PaxPrintUtil.printEmptyLine(4);

            int printResult = PaxPrintUtil.startPrint();
            // A result of 0 reports success, 2 takes the out-of-paper path with position 0, and
            // any other code is turned into a status text for printFailed.
            if (printResult == 0){
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2){ // 缺纸
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            }else{
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }

        } else if (op == 2){ // 缺纸

            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);

        }else{

            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(op));

        }
    }
}
