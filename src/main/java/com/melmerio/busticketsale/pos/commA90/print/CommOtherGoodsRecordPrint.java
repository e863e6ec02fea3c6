/*
 * Prints a sales summary for other goods: a header from the logged-in user's title and sub-head,
 * then one block per Statistics entry with order count, item count and HKD and RMB turnover, then
 * the query range, print time and user name. The printer status word read after printing picks
 * which single PrintAction callback the listener gets.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7007.Statistics;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

//其它商品销售统计打印
public class CommOtherGoodsRecordPrint {
    public static void print(Context context, String startTime, String endTime, ArrayList<Statistics> statisticsList, PrintStatusListener printStatusListener){
        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(40);
        // The printer is opened before this check, so a null or empty list closes it again and
        // returns with no listener callback.
        if(statisticsList == null || statisticsList.isEmpty()){
            printer.close();
            return;
        }
        // Title and sub-head are read from the user info held by BaseApplication each time a
        // summary prints.
        String title = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String enterprise = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        printer.addText( CommPrintBundle.getTextNormalCenter(), title);
        printer.addText( CommPrintBundle.getTextNormalCenter(), enterprise);
        for(Statistics statistics : statisticsList){
            printer.addText( CommPrintBundle.getTextLargeCenter(), statistics.getsItem());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "订单数量：" + statistics.getoNum());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "商品数量：" + statistics.gettNum());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "交易额（港币）：" + statistics.getHKDAmount());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "交易额（人民币）：" + statistics.getRMBAmount());
        }
        // startTime and endTime are printed as given inside brackets, not reformatted.
        printer.addText( CommPrintBundle.getTextNormalLeft(), "查询区间：[" + startTime + "]-[" + endTime + "]");
        printer.addText( CommPrintBundle.getTextNormalLeft(), "打印日期：" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"));
        printer.addText( CommPrintBundle.getTextNormalRight(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText( CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onFinsh() {

            }
        });
        // A zero low byte calls noPaperAndPrintAgain with index 0, as there is only one job; an
        // error byte (bits 16 to 23) other than 0x80 is reported through PrinterStatus; 0x80 with
        // a non-zero low byte reports success.
        int printStatus = printer.getStatus();
        int errorStatus = (printStatus & 0x00FF0000) >> 16;
        printer.close();
        if((printStatus & 0x000000FF) == 0){
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, printStatusListener);
        }else if(errorStatus != 0x80){
            PrintAction.INSTANCE.printFailed(context, printStatusListener, PrintUtils.PrinterStatus(errorStatus));
        }else{
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }
}
