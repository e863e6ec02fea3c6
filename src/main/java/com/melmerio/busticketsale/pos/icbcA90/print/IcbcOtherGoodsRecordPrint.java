/*
 * Prints one statistics report through IcPrinter. It starts with a title and subhead from the
 * user's settings, then gives one block per Statistics entry with the order count, goods count and
 * amounts in two currencies. It ends with the query range, the print time and the user name.
 * Everything is queued and sent as a single job, so there is no chaining, and onFinish reports
 * success directly. Paper-out, whether seen before or during the job, calls noPaperAndPrintAgain
 * with index 0, since the report has no parts to resume from.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7007.Statistics;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class IcbcOtherGoodsRecordPrint {

    /**
     * startDate and endDate are only printed, inside brackets. They do not filter statistics_list.
     */
    public static void print(final Context context, String startDate, String endDate, ArrayList<Statistics> statistics_list, final PrintStatusListener listener) {
        if (statistics_list != null && !statistics_list.isEmpty()) {
            try {
                int status;
                status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // Title and subhead go through PrintDataUtil before printing, rather than
                    // being printed raw.
                    String title = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                    String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                    IcPrinter.getInstance(context).addText(1, 1, true, false, title);
                    IcPrinter.getInstance(context).addText(1, 1, true, false, subHead);
                    // List order sets print order. Each item name uses different addText arguments
                    // from its detail lines.
                    for (Statistics statistics : statistics_list) {
                        IcPrinter.getInstance(context).addText(2, 1, true, false, statistics.getsItem());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单数量：" + statistics.getoNum());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "商品数量：" + statistics.gettNum());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "交易额（港币）：" + statistics.getHKDAmount());
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "交易额（人民币）：" + statistics.getRMBAmount());
                    }
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "查询区间：[" + startDate + "]-[" + endDate + "]");
                    // The time is the device's current time, formatted yyyy-MM-dd HH:mm:ss when
                    // the line is queued, not when paper moves.
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "打印日期：" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"));
                    IcPrinter.getInstance(context).addText(1, 2, true, false, BaseApplication.Companion.getInstance().getUserName());
                    IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
                    // Three feed lines follow the closing rule before the job starts.
                    IcPrinter.getInstance(context).feedLine(3);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }

                        @Override
                        public void onError(int i) {
                            // 240: printer out of paper
                            if (i == PrinterError.ERROR_PAPERENDED) {
                                // Index 0 is passed because the whole report is one job.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                            }
                        }
                    });
                } else if (status == PrinterError.ERROR_PAPERENDED) {
                    // Out of paper before anything is queued, so nothing is lost by passing 0.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                }
            } catch (RemoteException e) {
                // The stack trace is logged, and icbcRemoteErr reports the failure to the
                // listener.
                e.printStackTrace();
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
        }
    }

}
