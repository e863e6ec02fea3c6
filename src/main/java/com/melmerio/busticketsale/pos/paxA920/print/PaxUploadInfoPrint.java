/*
 * Prints a charter trip slip on the PAX printer. After the status check it queues two copies of
 * the same slip, each with the header, licence, batch number, route, driver, vehicle, head counts,
 * start time, print time, operator and a QR code. The first copy can also carry the scheduled bus
 * number, departure date and drop-off stations. Printing then starts, and the outcome goes to
 * PrintAction: status or result 2 goes to the no-paper-and-retry path and other non-zero values go
 * to printFailed.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintUploadInfoBean;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DateUtils;

public class PaxUploadInfoPrint {
    public static void print(Context context, PrintUploadInfoBean bean, PrintStatusListener listener) {
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            // Two passes produce two copies in one print job, and i only affects the drop-off
            // section below.
            for (int i = 0; i < 2; i++) {
                PaxPrintUtil.printText(bean.getHeadStr(), 1, 1, true, true);
                PaxPrintUtil.printText("牌照號碼:" + bean.getLicenceStr(), 0, 1, false, true);
                PaxPrintUtil.printEmptyLine(1);

                PaxPrintUtil.printText("包車单号:" + bean.getBatchNo(), 0, 0, false, true);

                PaxPrintUtil.printText("包車行程:[包车]" + bean.getStartCity() + "-" + bean.getArriveCity(), 0, 0, false, true);
                PaxPrintUtil.printText("司机姓名:" + bean.getDriverStr(), 0, 0, false, true);
                PaxPrintUtil.printText("车辆公司:" + bean.getCarCompany(), 0, 0, false, true);
                PaxPrintUtil.printText("车牌号码:" + bean.getCarNum(), 0, 0, false, true);
                PaxPrintUtil.printText("班车人数:" + bean.getRealNum(), 0, 0, false, true);
                PaxPrintUtil.printText("班次验票总人数:" + bean.getReportCount(), 0, 0, false, true);
                PaxPrintUtil.printText("包車时间:" + bean.getRealStartTime(), 0, 0, false, true);
                PaxPrintUtil.printEmptyLine(1);

                PaxPrintUtil.printText("打印时间:" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"), 0, 0, false, true);
                PaxPrintUtil.printText("制单人:" + BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);
                // The QR code encodes the batch number, which is also printed as text above and
                // below it.
                PaxPrintUtil.printQr(bean.getBatchNo());

                PaxPrintUtil.printText("包車单号:" + bean.getBatchNo(), 0, 0, false, true);

                PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
                PaxPrintUtil.printEmptyLine(1);
                // The drop-off section is printed once, on the first copy, and only when the
                // comma-separated station string is non-empty. TextUtils.isEmpty treats null as
                // empty as well.
                if (i == 0 && !TextUtils.isEmpty(bean.getOffSiteArray())) {
                    PaxPrintUtil.printText("班次号码:" + bean.getScheduleBusNo(), 0, 0, false, true);
                    PaxPrintUtil.printText("出发日期:" + bean.getDepartDate(), 0, 0, false, true);
                    PaxPrintUtil.printText("班次落车站点:", 0, 0, false, true);
                    // split(",") drops trailing empty entries, so "A,B," gives two stations,
                    // printed as " A" and " B". An empty entry between two commas still prints as
                    // a lone space.
                    String[] stations = bean.getOffSiteArray().split(",");
                    for (int j = 0; j < stations.length; j++) {
                        PaxPrintUtil.printText(" " + stations[j], 0, 0, false, true);
                    }
                    PaxPrintUtil.printText("------------------------------", 0, 1, false, true);
                    PaxPrintUtil.printEmptyLine(1);
                }
            }
            // Three blank lines follow the last copy, and they are queued before startPrint so
            // they are part of the same job.
            PaxPrintUtil.printEmptyLine(3);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            }else {
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                }
            }
        }else {
            if (status == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
            }
        }
    }
}
