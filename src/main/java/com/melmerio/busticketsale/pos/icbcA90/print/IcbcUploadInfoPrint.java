/*
 * Prints a charter-trip slip on the device printer, queueing two copies in a single job. Each copy
 * holds a header, the licence, the trip and vehicle fields, the print time, the creator, and a QR
 * code of the batch number. When an off-site list is present, the first copy also prints the
 * schedule number, departure date and one line per drop-off stop. After queueing, start runs the
 * job and its callback reports success, out of paper or failure through PrintAction.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintUploadInfoBean;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DateUtils;

public class IcbcUploadInfoPrint {

    /**
     * The status is read once, and only SUCCESS queues anything; the other codes are handled after
     * the block.
     */
    public static void print(final Context context, PrintUploadInfoBean bean, final PrintStatusListener listener) {
        try {
            int status = IcPrinter.getInstance(context).getStatus();
            if (status == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                // Two passes put both copies into the same job. They differ only in the extra
                // stops block that the first pass may add.
                for (int i = 0; i < 2; i++) {
                    // The header passes 2 as its first argument where every other line passes 1.
                    IcPrinter.getInstance(context).addText(2, 1, true, false, bean.getHeadStr());
                    IcPrinter.getInstance(context).addText(1, 1, true, false, "牌照號碼:" + bean.getLicenceStr());
                    IcPrinter.getInstance(context).feedLine(1);
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "包車单号:" + bean.getBatchNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "包車行程:[包车]" + bean.getStartCity() + "-" + bean.getArriveCity());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "司机姓名:" + bean.getDriverStr());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "车辆公司:" + bean.getCarCompany());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "车牌号码:" + bean.getCarNum());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "班车人数:" + bean.getRealNum());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "班次验票总人数:" + bean.getReportCount());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "包車时间:" + bean.getRealStartTime());
                    IcPrinter.getInstance(context).feedLine(1);
                    // The print time comes from getCurDate with an explicit pattern, for example
                    // "2024-01-05 09:30:00" style output.
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "打印时间:" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"));
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "制单人:" + BaseApplication.Companion.getInstance().getUserName());
                    // The QR code's content is the batch number, and the same number is printed
                    // again as text just below it.
                    IcPrinter.getInstance(context).addQrCode(1, 200, bean.getBatchNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "包車单号:" + bean.getBatchNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "-----------------------------");
                    IcPrinter.getInstance(context).feedLine(1);
                    // TextUtils.isEmpty is true for null and "", so either value skips the block.
                    // With "A,B," the split yields two stops printed as " A" and " B", because
                    // split drops trailing empty strings.
                    if (i == 0 && !TextUtils.isEmpty(bean.getOffSiteArray())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "班次号码:" + bean.getScheduleBusNo());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "出发日期:" + bean.getDepartDate());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "班次落车站点:");
                        String[] offSiteArray = bean.getOffSiteArray().split(",");
                        for (int m = 0; m < offSiteArray.length; m++) {
                            IcPrinter.getInstance(context).addText(1, 0, true, false, " " + offSiteArray[m]);
                        }
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "-----------------------------");
                        IcPrinter.getInstance(context).feedLine(1);
                    }
                }
                // A two-line feed follows both copies before the job starts.
                IcPrinter.getInstance(context).feedLine(2);
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int i) {
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }
                });
                // Returning here prevents the status error handling from running after a job was
                // started.
                return;
            }
            // An out-of-paper status retries through noPaperAndPrintAgain; any other code fails
            // with its looked-up message.
            if (status == PrinterError.ERROR_PAPERENDED) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
            }
        } catch (RemoteException e) {
            // A RemoteException from any printer call is logged and then reported to the listener
            // through icbcRemoteErr.
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
