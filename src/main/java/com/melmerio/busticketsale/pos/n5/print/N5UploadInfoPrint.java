/*
 * Prints two copies of a charter-trip slip built from a PrintUploadInfoBean on the N5 printer.
 * Each copy shows the route, driver, vehicle, passenger counts, print time, the operator name and
 * a QR code of the batch number. Content is appended only when getStatus returns 0. A -1005 status
 * goes to noPaperAndPrintAgain, while other codes and a RemoteException go to printFailed.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintUploadInfoBean;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DateUtils;

public class N5UploadInfoPrint {
    public static void print(final Context context, PrintUploadInfoBean bean, PrintStatusListener listener){
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int nStatus = PrinterUtil.getStatus();
            if(0 == nStatus) {
                // The loop runs twice, so both slips are queued in one print job, and only the
                // first copy can carry the drop-off stop list.
                for(int p = 0; p < 2; p++) {
                    PrinterUtil.appendPrnStr(bean.getHeadStr(), 36, 3, true);
                    PrinterUtil.appendPrnStr("牌照號碼:" + bean.getLicenceStr(), 24, 3, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);
                    PrinterUtil.appendPrnStr("包車单号:" + bean.getBatchNo(), 24, 1, true);
                    PrinterUtil.appendPrnStr("包車行程:[包车]"+bean.getStartCity()+"-"+bean.getArriveCity(), 24, 1,true);
                    PrinterUtil.appendPrnStr("司机姓名:" + bean.getDriverStr(), 24, 1, true);
                    PrinterUtil.appendPrnStr("车辆公司:" + bean.getCarCompany(), 24, 1, true);
                    PrinterUtil.appendPrnStr("车牌号码:" + bean.getCarNum(), 24, 1, true);
                    PrinterUtil.appendPrnStr("班车人数:" + bean.getRealNum(), 24, 1, true);
                    PrinterUtil.appendPrnStr("班次验票总人数:" + bean.getReportCount(), 24, 1, true);
                    PrinterUtil.appendPrnStr("包車时间:" + bean.getRealStartTime(), 24, 1, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);
                    // The print time is read again for each copy, so the two copies can differ if
                    // the loop crosses a second boundary.
                    PrinterUtil.appendPrnStr("打印时间:"+DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"), 24, 1, true);
                    PrinterUtil.appendPrnStr("制单人:" + BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);
                    // The QR code encodes the batch number, the same value printed as text above
                    // and below it.
                    PrinterUtil.appendQRCode(bean.getBatchNo(), 200, 3, 6, 3);
                    PrinterUtil.appendPrnStr("\n", 24, 3, true);
                    PrinterUtil.appendPrnStr("包車单号:" + bean.getBatchNo(), 24, 1, true);
                    PrinterUtil.appendPrnStr("---------------------------", 24, 1,true);
                    PrinterUtil.appendPrnStr("\n", 24, 3,false);

                    // The stop section is added only after the first copy and only when
                    // getOffSiteArray is non-empty. TextUtils.isEmpty treats both null and "" as
                    // empty, so split below is never called on null.
                    if(p == 0 && !TextUtils.isEmpty(bean.getOffSiteArray())) {
                        PrinterUtil.appendPrnStr("班次号码:" + bean.getScheduleBusNo(), 24, 1, true);
                        PrinterUtil.appendPrnStr("出发日期:" + bean.getDepartDate(), 24, 1, true);
                        PrinterUtil.appendPrnStr("班次落车站点:", 24, 1, true);
                        // Each comma-separated entry gets its own line with a leading space, so
                        // "A,B,C" prints " A", " B" and " C". String.split drops trailing empty
                        // entries.
                        String[] arr = bean.getOffSiteArray().split(",");
                        for(int i = 0; i < arr.length; i++) {
                            PrinterUtil.appendPrnStr(" " + arr[i], 24, 1, true);
                        }
                        PrinterUtil.appendPrnStr("---------------------------", 24, 1, true);
                        PrinterUtil.appendPrnStr("\n", 24, 3, false);
                    }
                }

                // Success is reported as soon as startPrint returns without throwing, with no wait
                // on the callback.
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                PrintAction.INSTANCE.printSuccess(context,listener);
            }
            else if(-1005 == nStatus)
                PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
            else
                PrintAction.INSTANCE.printFailed(context,listener,"打印失败");
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context,listener,"无法连接打印机");
        }
    }
}
