/*
 * Prints two schedule reports on the POS printer. One is a record of a single submitted schedule,
 * with its line, schedule code, headcount, plate, carrier, driver, departure and submitter. The
 * other is a summary with one line per entry for a report date. Both methods open a fresh printer,
 * queue all the text and start the job. They then read the printer status once, close the printer
 * and report success, a paper-out retry or a failure to the listener. Each report is a single job,
 * so the retry index is always 0.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

public class CommScheduleInfoPrint {

    /**
     * Line code and transport company are looked up through DataUtils to get display names, while
     * the other fields print as received.
     */
    public static void print(Context context, SubmitScheduleInfo info, PrintStatusListener printStatusListener) {
        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        posPrinter.addText(CommPrintBundle.getTextNormalRight(), "報班記錄單");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "線路標簽:" + DataUtils.INSTANCE.getBusLineName2(info.getLineCode()));
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "班次號:" + info.getScheduleCode());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "實際人數:" + info.getActualPeopleNum());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "車牌號:" + info.getPlateNum());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "承運公司:" + DataUtils.INSTANCE.getCompanyName(info.getTransportCompany()));
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "司機工號:" + info.getDriver());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "發車時間:" + info.getDepartureDate() + " " + info.getActualDepartTime());
        // Only the exact string 1 marks an extra bus; any other value, including null, prints the
        // no answer.
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "是否加班車:"+(TextUtils.equals("1",info.getAddBusFlag())?"是":"否"));
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "報班人員:" + info.getOperId());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "上送時間:"+info.getSubmitDatetime());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "--------------------------------");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");

        // The listener callbacks are left empty, and the result is taken from getStatus after
        // startPrint returns, not from onFinsh or onError.
        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });

        // low byte 0 means out of paper; bits 16-23 hold the printer state, 128 when printed
        int result = posPrinter.getStatus();
        // For example, a status of 0x00800001 gives state 128 from bits 16-23 and a non-zero low
        // byte, so the success branch runs. A status of 0x00800000 has the same state but a zero
        // low byte, so it is treated as out of paper because that check comes first.
        int status = (result & 0xFF0000) >> 16;
        posPrinter.close();
        // Paper-out is checked before the printer state, so an empty roll always leads to a retry
        // prompt rather than a failure message.
        if ((result & 0xFF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,printStatusListener);
        } else if (status != 128) {
            PrintAction.INSTANCE.printFailed(context,printStatusListener, PrintUtils.PrinterStatus(status));
        }else {
            PrintAction.INSTANCE.printSuccess(context,printStatusListener);
        }
    }

    /**
     * The list must not be null, since the for-each loop would throw. An empty list still prints
     * the header, date, user name and footer.
     */
    public static void printTotal(Context context, String time, ArrayList<SubmitScheduleInfoSummary> list, PrintStatusListener printStatusListener){
        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        posPrinter.getStatus();
        posPrinter.addText(CommPrintBundle.getTextNormalRight(), "報班汇总單");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "报表日期:" + time);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        // Each summary becomes one line that starts with its getLineCodeNum value, followed by its
        // schedule count and total passenger count.
        for(SubmitScheduleInfoSummary summary : list){
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), summary.getLineCodeNum()+":  車次數量:"+summary.getScheduleCodeNum()+"  總人數:"+summary.getActualPeopleNum());
        }
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "--------------------------------");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");

        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });

        int result = posPrinter.getStatus();
        int status = (result & 0xFF0000) >> 16;
        posPrinter.close();
        if ((result & 0xFF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,printStatusListener);
        } else if (status != 128) {
            PrintAction.INSTANCE.printFailed(context,printStatusListener,PrintUtils.PrintOut(9));
        }else {
            PrintAction.INSTANCE.printSuccess(context,printStatusListener);
        }
    }
}
