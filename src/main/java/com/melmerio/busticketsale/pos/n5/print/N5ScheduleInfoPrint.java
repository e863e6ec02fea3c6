/*
 * Prints two fixed-layout slips for bus schedule reporting: a record of one submitted schedule,
 * and a daily summary with one line per summary entry. Both methods follow the same order:
 * register and unregister the shared N5Init callback, read the printer status, fill the buffer
 * only when the status is 0, and start one job. Success is reported to the listener as soon as
 * startPrint returns without throwing. The job's own result goes to N5Init.printCallBack and is
 * not examined here. Status -1005 sends the listener to the reprint path at position 0, since each
 * slip is a single job.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

/**
 * @desc 报班
 */
public class N5ScheduleInfoPrint {

    /**
     * Line and company codes are turned into display names through DataUtils before printing. All
     * other fields print as given.
     */
    public static void print(Context context, SubmitScheduleInfo submitScheduleInfo, PrintStatusListener listener) {
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int status = PrinterUtil.getStatus();
            if (status == 0) {
                PrinterUtil.appendPrnStr("報班記錄單", 24, 2, true);
                PrinterUtil.appendPrnStr("\n", 24, 3, true);
                PrinterUtil.appendPrnStr("線路標簽" + ":" + DataUtils.INSTANCE.getBusLineName2(submitScheduleInfo.getLineCode()), 24, 1, true);
                PrinterUtil.appendPrnStr("班次號" + ":" + submitScheduleInfo.getScheduleCode(), 24, 1, true);
                PrinterUtil.appendPrnStr("實際人數" + ":" + submitScheduleInfo.getActualPeopleNum(), 24, 1, true);
                PrinterUtil.appendPrnStr("車牌號" + ":" + submitScheduleInfo.getPlateNum(), 24, 1, true);
                PrinterUtil.appendPrnStr("承運公司" + ":" + DataUtils.INSTANCE.getCompanyName(submitScheduleInfo.getTransportCompany()), 24, 1, true);
                PrinterUtil.appendPrnStr("司機工號" + ":" + submitScheduleInfo.getDriver(), 24, 1, true);
                // The departure date and the actual departure time are joined with one space.
                PrinterUtil.appendPrnStr("發車時間" + ":" + submitScheduleInfo.getDepartureDate() + " " + submitScheduleInfo.getActualDepartTime(), 24, 1, true);
                // Only the exact string "1" prints 是. Any other value, including null, prints 否.
                PrinterUtil.appendPrnStr("是否加班車" + ":" + (TextUtils.equals("1", submitScheduleInfo.getAddBusFlag()) ? "是" : "否"), 24, 1, true);
                PrinterUtil.appendPrnStr("報班人員" + ":" + submitScheduleInfo.getOperId(), 24, 1, true);
                PrinterUtil.appendPrnStr("上送時間" + ":" + submitScheduleInfo.getSubmitDatetime(), 24, 1, true);
                PrinterUtil.appendPrnStr("\n", 24, 3, true);
                PrinterUtil.appendPrnStr("------------------------------", 24, 1, true);
                PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
                // The job result goes to the shared callback, so the printSuccess that follows
                // does not wait for paper output.
                PrinterUtil.startPrint(true, N5Init.printCallBack);
                //打印成功
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (-1005 == status) {
                //打印失败请求打印数据补传
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                //打印失败
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            // A binder failure at any step is reported as a failed connection and no success is
            // sent, even if part of the slip was already appended.
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }

    /**
     * reportDate is printed as passed. The list must not be null, because the for-each would throw
     * a NullPointerException that is not caught. An empty list prints only the heading, the date
     * and the footer.
     */
    public static void printTotal(Context context, String reportDate, ArrayList<SubmitScheduleInfoSummary> submitScheduleInfoSummaryArrayList, PrintStatusListener listener) {
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int status = PrinterUtil.getStatus();
            if (status == 0) {
                PrinterUtil.appendPrnStr("報班汇总單", 24, 2, true);
                PrinterUtil.appendPrnStr("报表日期" + ":" + reportDate, 24, 1, true);
                PrinterUtil.appendPrnStr("\n", 24, 3, true);
                for (SubmitScheduleInfoSummary submitScheduleInfoSummary : submitScheduleInfoSummaryArrayList) {
                    // Each line starts with getLineCodeNum, then the schedule count and the
                    // passenger total. For example, values 3, 12 and 240 print as "3:  車次數量:12
                    // 總人數:240".
                    PrinterUtil.appendPrnStr(submitScheduleInfoSummary.getLineCodeNum() + ":" + "  車次數量:" + submitScheduleInfoSummary.getScheduleCodeNum() + "  總人數:" + submitScheduleInfoSummary.getActualPeopleNum(), 24, 1, true);
                }
                PrinterUtil.appendPrnStr("\n", 24, 3, true);
                PrinterUtil.appendPrnStr("------------------------------", 24, 1, true);
                PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
                PrinterUtil.startPrint(true, N5Init.printCallBack);
                //打印成功
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (-1005 == status) {
                //打印失败请求打印数据补传
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                //打印失败
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }
}
