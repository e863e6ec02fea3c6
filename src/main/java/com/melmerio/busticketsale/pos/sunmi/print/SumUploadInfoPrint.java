/*
 * Prints a charter trip report twice in a row on the device printer through the AidlUtil instance,
 * using the fields of a PrintUploadInfoBean for vehicle, driver, passenger counts and times. Each
 * copy ends with a QR code of the batch number and that number in text. The first copy alone may
 * carry an extra section listing drop-off stations. printSuccess is reported once, after both
 * copies have been sent.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintUploadInfoBean;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DateUtils;

public class SumUploadInfoPrint {
    public static void print(Context context, PrintUploadInfoBean printUploadInfo,
                             PrintStatusListener printStatusListener) {
        // The loop always runs twice, giving two identical main sections; only i, checked further
        // down, separates the first copy from the second.
        for(int i=0;i<2;i++) {
            AidlUtil.getInstance().printText(printUploadInfo.getHeadStr(), 36, 1, true, false, true);
            AidlUtil.getInstance().printText("牌照號碼:"+printUploadInfo.getLicenceStr(), 24, 1, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            AidlUtil.getInstance().printText("包車单号:" + printUploadInfo.getBatchNo(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("包車行程:[包车]" + printUploadInfo.getStartCity() + "-" + printUploadInfo.getArriveCity(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("司机姓名:" + printUploadInfo.getDriverStr(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("车辆公司:" + printUploadInfo.getCarCompany(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("车牌号码:" + printUploadInfo.getCarNum(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("班车人数:" + printUploadInfo.getRealNum(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("班次验票总人数:" + printUploadInfo.getReportCount(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("包車时间:" + printUploadInfo.getRealStartTime(), 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            // The print time is read from the clock separately for each copy, so the two copies
            // can show different seconds.
            AidlUtil.getInstance().printText("打印时间:" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("制单人:" + BaseApplication.Companion.getInstance().getUserName(), 24, 0, false, false, true);
            // The QR code encodes the batch number, which is also printed as text just below it.
            AidlUtil.getInstance().printQr(printUploadInfo.getBatchNo(),6,3);
            AidlUtil.getInstance().printText("包車单号:" + printUploadInfo.getBatchNo(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("---------------------------", 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            // The drop-off stations are printed on the first copy only
            if(i==0 && !TextUtils.isEmpty(printUploadInfo.getOffSiteArray())) {
                AidlUtil.getInstance().printText("班次号码:" + printUploadInfo.getScheduleBusNo(), 24, 0, false, false, true);
                AidlUtil.getInstance().printText("出发日期:" + printUploadInfo.getDepartDate(), 24, 0, false, false, true);
                AidlUtil.getInstance().printText("班次落车站点:", 24, 0, false, false, true);
                // The station list is a comma-separated string printed one station per indented
                // line, so "A,B" gives " A" and " B"; split drops trailing empty entries, so
                // "A,B," also gives two lines.
                String[] str = printUploadInfo.getOffSiteArray().split(",");
                for (int j = 0; j < str.length; j++) {
                    AidlUtil.getInstance().printText(" " + str[j], 24, 0, false, false, true);
                }
                AidlUtil.getInstance().printText("---------------------------", 24, 0, false, false, true);
                AidlUtil.getInstance().printEmptyLine(1);
            }
        }
        // Two blank lines feed the paper after the second copy, and the listener is then told the
        // print succeeded.
        AidlUtil.getInstance().printEmptyLine(2);
        PrintAction.INSTANCE.printSuccess(context, printStatusListener);
    }
}
