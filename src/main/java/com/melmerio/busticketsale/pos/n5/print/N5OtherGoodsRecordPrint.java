/*
 * Prints one summary slip of sales statistics for a date range, in a single print job. It appends
 * a header, then a block for each Statistics item, then the query range, the print time and the
 * operator name. Success is reported to the listener as soon as the job is started, without
 * waiting for the job's own result.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7007.Statistics;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class N5OtherGoodsRecordPrint {

    public static void print(Context context, String beginDate, String endDate, ArrayList<Statistics> statistics, PrintStatusListener listener) {
        // A null or empty list returns at once without printing and without calling the listener,
        // so the caller gets no success or failure callback.
        if (statistics == null || statistics.isEmpty()) {
            return;
        }
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int cr = PrinterUtil.getStatus();
            if (0 == cr) {
                // The title and sub-heading come from the logged-in user's info, passed through
                // PrintDataUtil before printing.
                String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                String sub_head = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                PrinterUtil.appendPrnStr(printTitle, 24, 3, true);
                PrinterUtil.appendPrnStr(sub_head, 24, 3, true);
                // Each item gets its name at size 30, then its order count, item count and amounts
                // in both currencies, in list order.
                for (Statistics item : statistics) {
                    PrinterUtil.appendPrnStr(item.getsItem(), 30, 3, true);
                    PrinterUtil.appendPrnStr("订单数量：" + item.getoNum(), 24, 1, true);
                    PrinterUtil.appendPrnStr("商品数量：" + item.gettNum(), 24, 1, true);
                    PrinterUtil.appendPrnStr("交易额（港币）：" + item.getHKDAmount(), 24, 1, true);
                    PrinterUtil.appendPrnStr("交易额（人民币）：" + item.getRMBAmount(), 24, 1, true);
                }
                PrinterUtil.appendPrnStr("查询区间：" + "[" + beginDate + "]" + "-" + "[" + endDate + "]", 24, 1, true);
                // The print time is the device's current time in yyyy-MM-dd HH:mm:ss form, not
                // either end of the query range.
                PrinterUtil.appendPrnStr("打印日期：" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss"), 24, 1, true);
                PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 2, true);
                PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                // Success is reported right after startPrint returns, so a later failure in the
                // job is left to N5Init.printCallBack and is not passed to listener.
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (-1005 == cr) {
                // The slip is one job, so the no-paper retry starts at index 0.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }

}
