/*
 * Prints one page that sums up other-goods sales statistics: title, subhead, a block for each
 * Statistics entry, the query range, print time and user name, closed by a dashed line. The page
 * is built in two passes over the same lines. ZpPrintUtils.getTextHeight first adds up the height
 * to size the page, then drawText lays the text out again from the top. Both passes must list the
 * same strings in the same order with the same trailing size arguments, or the page set up will
 * not fit what is drawn.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

import zpSDK.zpSDK.zpPrinter

/**
 * @description: 其他商品打印
 */
object ZpOtherGoodsRecordPrint {
    fun print(
        context: Context,
        startDate: String,
        endDate: String,
        statistics: ArrayList<Statistics>,
        listener: PrintStatusListener
    ) {
        // An empty list returns without printing or calling the listener.
        if (statistics.size == 0) return
        val printer = zpPrinter()
        // Status is read once, before any layout work. 0 prints the page, 1 reports paper out with
        // index 0 since there is only one page, and any other value reports failure.
        val printStatus = printer.printStatus()
        if (printStatus == 0) {
            // userInfo is force-unwrapped, so a null user info throws before anything is printed.
            var printTitle =
                PrintDataUtil.printTitle(context, BaseApplication.getInstance().userInfo!!.printTitle)
            var subHead = PrintDataUtil.getSubHead(BaseApplication.getInstance().userInfo!!.subHead)
            //判断长度
            var linePosY = 10
            // Measuring starts at y 10, the same top the draw pass uses; each call returns the y
            // below its text.
            linePosY = ZpPrintUtils.getTextHeight(2, 0, printTitle, linePosY)
            linePosY = ZpPrintUtils.getTextHeight(2, 0, subHead, linePosY)
            // Each Statistics entry adds five lines: the item name at a larger size, then order
            // count, goods count, and the HKD and RMB amounts.
            statistics.forEach {
                linePosY =
                    ZpPrintUtils.getTextHeight(3, 1, it.getsItem(), linePosY)
                linePosY =
                    ZpPrintUtils.getTextHeight(2, 0, "订单数量：${it.getoNum()}", linePosY)
                linePosY = ZpPrintUtils.getTextHeight(2, 0, "商品数量：${it.gettNum()}", linePosY)
                linePosY = ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "交易额（港币）：${it.hkdAmount}",
                    linePosY
                )
                linePosY = ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "交易额（人民币）：${it.rmbAmount}",
                    linePosY
                )
            }
            linePosY = ZpPrintUtils.getTextHeight(2, 0, "查询区间：[$startDate]-[$endDate]", linePosY)
            // The print date uses a fixed-width pattern, so the string measured here has the same
            // length as the one a second getCurDate call draws later, even if the clock has moved.
            linePosY =
                ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "打印日期：${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}",
                    linePosY
                )
            // userName is force-unwrapped, so a null name throws here, before pageSetup.
            linePosY =
                ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, linePosY)
            linePosY =
                ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "------------------------------",
                    linePosY
                )
            // Page width is 580. Height is the measured end y plus a 40 margin; for example, a
            // measured end of 700 gives a page 740 high.
            printer.pageSetup(580, linePosY + 40)
            // Reset so drawing starts at the same top y used when measuring.
            linePosY = 10
            linePosY = ZpPrintUtils.drawText(printer, 2, 2, 0, printTitle, linePosY)
            linePosY = ZpPrintUtils.drawText(printer, 2, 2, 0, subHead, linePosY)
            statistics.forEach {
                linePosY =
                    ZpPrintUtils.drawText(printer, 2, 3, 1, it.getsItem(), linePosY)
                linePosY =
                    ZpPrintUtils.drawText(printer, 1, 2, 0, "订单数量：${it.getoNum()}", linePosY)
                linePosY = ZpPrintUtils.drawText(printer, 1, 2, 0, "商品数量：${it.gettNum()}", linePosY)
                linePosY = ZpPrintUtils.drawText(
                    printer,
                    1,
                    2,
                    0,
                    "交易额（港币）：${it.hkdAmount}",
                    linePosY
                )
                linePosY = ZpPrintUtils.drawText(
                    printer,
                    1,
                    2,
                    0,
                    "交易额（人民币）：${it.rmbAmount}",
                    linePosY
                )
            }
            linePosY =
                ZpPrintUtils.drawText(printer, 1, 2, 0, "查询区间：[$startDate]-[$endDate]", linePosY)
            linePosY = ZpPrintUtils.drawText(
                printer,
                1,
                2,
                0,
                "打印日期：${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}",
                linePosY
            )
            linePosY =
                ZpPrintUtils.drawText(
                    printer,
                    3,
                    2,
                    0,
                    BaseApplication.getInstance().userName!!,
                    linePosY
                )
            // The returned y is not kept, since nothing is drawn below the divider.
            ZpPrintUtils.drawText(
                printer,
                2,
                2,
                0,
                "------------------------------",
                linePosY
            )
            // Only now is the laid-out page sent. The result code goes to ZpPrintUtils.print, then
            // success is reported and the printer ended.
            val printResult = printer.print(0, 0)
            ZpPrintUtils.print(printResult)
            PrintAction.printSuccess(context, listener)
            printer.end();
        } else if (printStatus == 1) {
            //缺纸回调
            PrintAction.noPaperAndPrintAgain(
                context,
                0,
                listener
            )
        } else {
            //打印失败回调
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
