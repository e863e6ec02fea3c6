/*
 * Prints two schedule-submission reports, each as a single job. print lays out one submitted
 * schedule record. printTotal lays out a dated summary with one line per
 * SubmitScheduleInfoSummary. Both methods check the status first, call initPrint, queue the text,
 * start the job and map the result the same way: 0 reports success, 2 calls noPaperAndPrintAgain
 * with index 0, and any other code calls printFailed with the text from getPrinterStatus. Neither
 * uses the PrintDataUtil title or sub-heading. Both close with the user name, a dashed line and
 * four blank lines.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

/**
 * 单次报班打印
 */
public class PaxScheduleInfoPrint {

    /**
     * Lines are queued only when the status is 0; for any other status nothing is sent to the
     * printer.
     */
    public static void print(Context context, SubmitScheduleInfo data, PrintStatusListener listener) {
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            PaxPrintUtil.printText("報班記錄單", 0, 2, false, true);
            PaxPrintUtil.printEmptyLine(1);
            // The line code is turned into a display name through DataUtils before printing. The
            // carrier code on the company line below is handled the same way.
            PaxPrintUtil.printText("線路標籤:"+DataUtils.INSTANCE.getBusLineName2(data.getLineCode()), 0, 0, false, true);
            PaxPrintUtil.printText("班次號:" + data.getScheduleCode(), 0, 0, false, true);
            PaxPrintUtil.printText("實際人數:" + data.getActualPeopleNum(), 0, 0, false, true);
            PaxPrintUtil.printText("車牌號:" + data.getPlateNum(), 0, 0, false, true);
            PaxPrintUtil.printText("承運公司:"+ DataUtils.INSTANCE.getCompanyName(data.getTransportCompany()), 0, 0, false, true);
            PaxPrintUtil.printText("司機工號:" + data.getDriver(), 0, 0, false, true);
            // The departure date and the actual departure time are joined with one space.
            PaxPrintUtil.printText("發車時間:" + data.getDepartureDate()+" "+data.getActualDepartTime(), 0, 0, false, true);
            // Only a flag of exactly "1" prints the yes mark. Any other value, including null,
            // prints no, because TextUtils.equals accepts null.
            PaxPrintUtil.printText("是否加班車:" + (TextUtils.equals("1", data.getAddBusFlag()) ?"是":"否"), 0, 0, false, true);
            PaxPrintUtil.printText("報班人員:" + data.getOperId(), 0, 0, false, true);
            PaxPrintUtil.printText("上送時間:" + data.getSubmitDatetime(), 0, 0, false, true);
            PaxPrintUtil.printEmptyLine(1);
            /* 底部内容 */
            PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);
            PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
            PaxPrintUtil.printEmptyLine(4);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2) {
                // Index 0 is passed because the record is one job, so a retry reprints all of it.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }

    /**
     * 报班汇总单
     */
    public static void printTotal(Context context, String scheduleDate, ArrayList<SubmitScheduleInfoSummary> data, PrintStatusListener listener) {
        // The same status check and result mapping apply here as in print.
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            PaxPrintUtil.printText("報班汇总單", 0, 2, false, true);
            // The report date is printed as given, without reformatting.
            PaxPrintUtil.printText("报表日期:" + scheduleDate, 0, 0, true, true);
            PaxPrintUtil.printEmptyLine(1);
            // An empty list prints only the header and footer.
            for (SubmitScheduleInfoSummary item:data) {
                // Each summary becomes one line of line code, schedule count and total people. For
                // example, "L1", 5 and 120 give "L1:" followed by the count label with 5 and the
                // total label with 120.
                PaxPrintUtil.printText(item.getLineCodeNum() + ":  車次數量:" + item.getScheduleCodeNum() + "  總人數:"+item.getActualPeopleNum(), 0, 0, true, true);
            }
            PaxPrintUtil.printEmptyLine(1);
            PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);
            PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
            PaxPrintUtil.printEmptyLine(4);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2) {
                // The whole summary is one job, so a retry starts again from 0.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }

}
