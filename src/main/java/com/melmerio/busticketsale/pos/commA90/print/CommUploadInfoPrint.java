/*
 * Prints a charter trip report slip twice on the POS printer, with both copies queued before a
 * single startPrint call, then reports the outcome to a PrintStatusListener. Each copy carries the
 * trip header, vehicle and driver details, passenger counts, print time, issuer and a QR code of
 * the batch number; the first copy can also list the schedule's drop-off stations. After
 * startPrint the status word is read and the printer closed, then no paper, failure or success is
 * passed to PrintAction.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintUploadInfoBean;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DateUtils;

/**
 * 班次上报单打印
 */

public class CommUploadInfoPrint {
    public static void print(Context context, PrintUploadInfoBean printUploadInfo,
                             final PrintStatusListener listener) {
        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        // The route line is built once before the loop because both copies show the same start and
        // arrival city.
        String s1 = "包車行程:[包车]"
                + printUploadInfo.getStartCity()
                + "-"
                + printUploadInfo.getArriveCity();
        // 打印两联
        for (int k = 0; k < 2; k++) {
            // Everything from here to the separator repeats in both copies. The print time is read
            // again for each copy, so the two copies can differ if the clock ticks between them.
            posPrinter.addText(CommPrintBundle.getTextLargerCenter(), printUploadInfo.getHeadStr());
            posPrinter.addText(CommPrintBundle.getTextNormalCenter(), "牌照號碼:" + printUploadInfo.getLicenceStr());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "包車单号:" + printUploadInfo.getBatchNo());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), s1);
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "司机姓名:" + printUploadInfo.getDriverStr());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "车輛公司:" + printUploadInfo.getCarCompany());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "车牌号码:" + printUploadInfo.getCarNum());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "班车人数:" + printUploadInfo.getRealNum());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "班次验票总人数:" + printUploadInfo.getReportCount());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "包車时间:" + printUploadInfo.getRealStartTime());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "打印时间:"
                    + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"));
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "制单人:" + BaseApplication.Companion.getInstance().getUserName());
            // The QR code encodes the batch number, which is printed again as text under it.
            posPrinter.addQrCode(CommPrintBundle.setQrCode(), printUploadInfo.getBatchNo());

            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "包車单号:" + printUploadInfo.getBatchNo());
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "------------------------");
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
            // Drop-off stations print only on the first copy (k == 0) and only when the
            // comma-separated station string is non-empty; the second copy ends at the separator.
            if (k == 0 && !TextUtils.isEmpty(printUploadInfo.getOffSiteArray())) {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "班次号码:" + printUploadInfo.getScheduleBusNo());
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "出发日期:" + printUploadInfo.getDepartDate());
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "班次落车站点:");
                // split(",") drops trailing empty entries but keeps inner ones. "A,B," yields two
                // lines, " A" and " B", while "A,,B" yields three, the middle one just a space.
                String[] offSites = printUploadInfo.getOffSiteArray().split(",");
                for (int i = 0; i < offSites.length; i++) {
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " " + offSites[i]);
                }
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "------------------------");
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
            }
        }


        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {
            }

            @Override
            public void onError(int error) {
            }
        });
        int status = posPrinter.getStatus();
        int a = (status & 0xFF0000) >> 16;
        posPrinter.close();
        if ((status & 0xFF) == 0) {
            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0, listener);
        } else if (a != 0x80) {
            // Unlike the statistics slips, the failure message here is derived from a, the status
            // field in bits 16 to 23, rather than from a fixed code.
            PrintAction.INSTANCE.printFailed(context,listener, PrintUtils.PrinterStatus(a));
        } else {
            PrintAction.INSTANCE.printSuccess(context,listener);
        }
    }
}
