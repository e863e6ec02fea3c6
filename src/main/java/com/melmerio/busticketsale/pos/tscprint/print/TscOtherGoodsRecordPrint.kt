/*
 * Prints a per-item statistics receipt for a date range on a TSC printer over Bluetooth, but only
 * when the printer status query returns "0". The layout is built in two passes over the same texts
 * in the same order. The first pass feeds each text to TscPrintUtils.getTextHeight from a start of
 * 50 to get the total height. The second pass draws the same texts with TscPrintUtils.drawText
 * onto a page sized from that total. PrintAction then tells the listener the result: success, the
 * paper-out path, or failure.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

import java.util.ArrayList

object TscOtherGoodsRecordPrint {

    fun print(
        context: Context,
        startDate: String,
        endDate: String,
        statistics: ArrayList<Statistics>,
        listener: PrintStatusListener
    ) {
        // An empty list returns before the printer is queried, so the listener gets no callback at
        // all.
        if (statistics.size == 0) return
        val printer = TscPrinter()
        // This status string picks the branch below: "0" prints, "4" goes to the paper-out
        // handler, and anything else is reported as failed using TscPrinter.getStatusStr.
        val printerStatus: String =
            BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", printerStatus)) {
            var line = 50
            // userInfo is read with !!, so printing needs a logged-in user; a null userInfo throws
            // here instead of reaching the listener.
            val printTitle = PrintDataUtil.printTitle(
                context,
                BaseApplication.getInstance().userInfo!!.printTitle
            )

            val subHead = PrintDataUtil.getSubHead(BaseApplication.getInstance().userInfo!!.subHead)
            //================================获取打印条数=======================================
            line = TscPrintUtils.getTextHeight(1, printTitle, line)
            line = TscPrintUtils.getTextHeight(1, subHead, line)
            // Each statistic adds five texts, so the height grows with the list; this loop must
            // stay in step with the drawing loop below or the page will be sized wrongly.
            for (statistic in statistics) {
                line = TscPrintUtils.getTextHeight(2, statistic.getsItem(), line)
                line = TscPrintUtils.getTextHeight(1, "订单数量：" + statistic.getoNum(), line)
                line = TscPrintUtils.getTextHeight(1, "商品数量：" + statistic.gettNum(), line)
                line =
                    TscPrintUtils.getTextHeight(1, "交易额（港币）：" + statistic.getHKDAmount(), line)
                line =
                    TscPrintUtils.getTextHeight(1, "交易额（人民币）：" + statistic.getRMBAmount(), line)
            }
            line =
                TscPrintUtils.getTextHeight(1, "查询区间：[" + startDate + "]-[" + endDate + "]", line)
            line = TscPrintUtils.getTextHeight(
                1,
                "打印日期：" + DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss"),
                line
            )
            line = TscPrintUtils.getTextHeight(
                1,
                BaseApplication.getInstance().userName!!, line
            )
            line = TscPrintUtils.getTextHeight(1, "---------------------------", line)
            // Integer division turns the measured total plus the 100 reserve into the page length;
            // for example, a measured 450 gives (100 + 450) / 8 = 68.
            line = (100 + line) / 8 // reserve 100 dots line feed

            //================================打印内容=======================================
            printer.pageSetup(80, line)
            // Drawing restarts at 50 to match the measuring start, and each drawText returns the
            // position for the next text.
            line = TscPrintUtils.drawText(printer, 2, 1, printTitle, 50)
            line = TscPrintUtils.drawText(printer, 2, 1, subHead, line)

            for (statistic in statistics) {
                line = TscPrintUtils.drawText(printer, 2, 2, statistic.getsItem(), line)
                line = TscPrintUtils.drawText(printer, 1, 1, "订单数量：" + statistic.getoNum(), line)
                line = TscPrintUtils.drawText(printer, 1, 1, "商品数量：" + statistic.gettNum(), line)
                line = TscPrintUtils.drawText(printer, 1, 1, "交易额（港币）：" + statistic.getHKDAmount(), line)
                line = TscPrintUtils.drawText(printer, 1, 1, "交易额（人民币）：" + statistic.getRMBAmount(), line)
            }
            line = TscPrintUtils.drawText(printer, 1, 1, "查询区间：[" + startDate + "]-[" + endDate + "]", line)
            line = TscPrintUtils.drawText(printer, 1, 1, "打印日期：" + DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss"), line)
            line = TscPrintUtils.drawText(printer, 2, 1, BaseApplication.getInstance().userName!!, line)
            line = TscPrintUtils.drawText(printer, 2, 1, "---------------------------", line)
            // Success is reported as soon as the job is handed over; the outcome of print is not
            // checked.
            printer.print(false)
            PrintAction.printSuccess(context, listener)
        } else {
            if (TextUtils.equals("4", printerStatus)) {
                PrintAction.noPaperAndPrintAgain(context, 0, listener)

            } else {
                PrintAction.printFailed(
                    context,
                    listener,
                    "打印失败:" + TscPrinter.getStatusStr(printerStatus)
                )
            }
        }
    }
}
