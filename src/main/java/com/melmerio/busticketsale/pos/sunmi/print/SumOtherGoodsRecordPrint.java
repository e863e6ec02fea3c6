/*
 * Prints a statistics report with one block per item, giving order count, goods count and turnover
 * in Hong Kong dollars and in renminbi. The item blocks are followed by the query range, the print
 * time and the user's name. The header title and subhead come from the logged-in user's settings,
 * formatted by PrintDataUtil. A null or empty list returns before anything prints and without
 * calling the listener. An exception thrown anywhere inside the try is logged and reported through
 * printFailed.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7007.Statistics;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class SumOtherGoodsRecordPrint {
    public static void print(Context context, String startTime, String endTime, ArrayList<Statistics> list, PrintStatusListener listener) {
        try {
            if (list == null || list.isEmpty()) {
                return;
            }
            // 打印抬头
            String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
            String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
            AidlUtil.getInstance().printText(printTitle, 24, 1, false, false, true);
            AidlUtil.getInstance().printText(subHead, 24, 1, false, false, true);
            // Each item's name is printed at size 30, above its figures at size 24.
            for (Statistics s : list) {
                AidlUtil.getInstance().printText(s.getsItem(), 30, 1, false, false, true);
                AidlUtil.getInstance().printText("订单数量：" + s.getoNum(), 24, 0, false, false, true);
                AidlUtil.getInstance().printText("商品数量：" + s.gettNum(), 24, 0, false, false, true);
                AidlUtil.getInstance().printText("交易额（港币）：" + s.getHKDAmount(), 24, 0, false, false, true);
                AidlUtil.getInstance().printText("交易额（人民币）：" + s.getRMBAmount(), 24, 0, false, false, true);
            }
            AidlUtil.getInstance().printText("查询区间：[" + startTime + "]-[" + endTime + "]", 24, 0, false, false, true);
            // The print time is the device clock at this moment, formatted with a year-month-day
            // hour:minute:second pattern.
            String dataTime = "打印日期：" + DateUtils.INSTANCE.getCurDate("yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText(dataTime, 24, 0, false, false, true);
            String sellerName = BaseApplication.Companion.getInstance().getUserName();
            AidlUtil.getInstance().printText(sellerName, 24, 2, false, false, true);
            AidlUtil.getInstance().printText("------------------------------", 24, 1, false, false, true);
            AidlUtil.getInstance().printEmptyLine(3);
            // Success is reported only after every line above was sent without throwing.
            PrintAction.INSTANCE.printSuccess(context, listener);
        } catch (Exception e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
        }
    }
}
