/*
 * Prints a price-difference receipt for each BatchPayDifPriceChargeInfo from start on, all through
 * one zpPrinter created for the batch. Each receipt's page height comes from a measuring pass with
 * ZpPrintUtils.getTextHeight. The drawing pass with ZpPrintUtils.drawText must repeat the same
 * lines, conditions and font size, or text would fall outside the page. The rendered page is sent
 * over Bluetooth. The listener hears of success after the last receipt, of no paper together with
 * the entry's position, or of failure.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpBatchDifPricePrint {
    /**
     * Prints one receipt per charge entry from start on. Each receipt is first measured and then
     * drawn with the same sequence of lines.
     */
    fun print(
        context: Context,
        payType: String,
        batchChargeInfos: ArrayList<BatchPayDifPriceChargeInfo>,
        feeDesc: String,
        listener: PrintStatusListener,
        start: Int = 0
    ) {
        val printer: zpPrinter = zpPrinter()
        for (index in start until batchChargeInfos.size) {
            val info = batchChargeInfos[index]
            // Status is read again before every receipt, so a problem mid-batch stops at that
            // entry.
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                //calculate
                var printHeight = ZpPrintUtils.getTextHeight(2, 0, "補差價", 10)
                printHeight = ZpPrintUtils.getTextHeight(2, 0, " ", printHeight)
                // Optional lines are skipped when empty or null, both here and in the drawing
                // pass.
                if (!TextUtils.isEmpty(info.chargeOrderNo))
                    printHeight = ZpPrintUtils.getTextHeight(
                        2,
                        0,
                        "差價費用訂單號:" + info.chargeOrderNo,
                        printHeight
                    )
                if (!TextUtils.isEmpty(info.ticketNo))
                    printHeight =
                        ZpPrintUtils.getTextHeight(2, 0, "原車票號:" + info.ticketNo, printHeight)
                printHeight = ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "差價金额:" + info.chargeAmt + PrintDataUtil.getCurrency(info.currency),
                    printHeight
                )
                if (!TextUtils.isEmpty(feeDesc))
                    printHeight =
                        ZpPrintUtils.getTextHeight(2, 0, "差價類型:" + feeDesc, printHeight)

                printHeight =
                    ZpPrintUtils.getTextHeight(2, 0, "支付方式:" + DataUtils.getPayType(payType), printHeight)
                // The date is read again when drawing. The fixed pattern keeps its length, and so
                // its measured height, the same.
                printHeight = ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"),
                    printHeight
                )
                // Fetched once so both passes use the same text.
                val notice = context.getString(R.string.dif_price_notice)
                printHeight = ZpPrintUtils.getTextHeight(2, 0, notice, printHeight)
                printHeight = ZpPrintUtils.getTextHeight(2, 0, " ", printHeight)
                // userName must not be null, because the !! throws otherwise.
                printHeight =
                    ZpPrintUtils.getTextHeight(2, 0, BaseApplication.instance.userName!!, printHeight)

                printHeight = ZpPrintUtils.getTextHeight(2, 0, "---------------------------", printHeight)
                // The page is sized before any drawing, with 40 added to the measured height. For
                // example, if every line fits in one piece and all optional lines are present, the
                // twelve lines give 10 + 12*28 = 346 and a page height of 386.
                printer.pageSetup(580, printHeight + 40)

                //start Print
                var drawHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, "補差價", 10)
                drawHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", drawHeight)
                if (!TextUtils.isEmpty(info.chargeOrderNo))
                    drawHeight = ZpPrintUtils.drawText(
                        printer,
                        1,
                        2,
                        0,
                        "差價費用訂單號:" + info.chargeOrderNo,
                        drawHeight
                    )
                if (!TextUtils.isEmpty(info.ticketNo))
                    drawHeight =
                        ZpPrintUtils.drawText(printer, 1, 2, 0, "原車票號:" + info.ticketNo, drawHeight)

                drawHeight = ZpPrintUtils.drawText(
                    printer,
                    1,
                    2,
                    0,
                    "差價金额:" + info.chargeAmt + PrintDataUtil.getCurrency(info.currency),
                    drawHeight
                )

                if (!TextUtils.isEmpty(feeDesc))
                    drawHeight =
                        ZpPrintUtils.drawText(printer, 1, 2, 0, "差價類型:" + feeDesc, drawHeight)

                drawHeight =
                    ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:" + DataUtils.getPayType(payType), drawHeight)
                drawHeight = ZpPrintUtils.drawText(
                    printer,
                    1,
                    2,
                    0,
                    "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"),
                    drawHeight
                )
                drawHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, notice, drawHeight)
                drawHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", drawHeight)
                drawHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.instance.userName!!, drawHeight)
                // The returned height is not needed, because nothing is drawn below the rule.
                ZpPrintUtils.drawText(printer, 2, 2, 0, "---------------------------", drawHeight)
                //print End
                ZpPrintUtils.print(printer.print(0, 0))
                // Success and end are reported once, after the last receipt.
                if (index == batchChargeInfos.size - 1) {
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                }
            } else if (printStatus == 1) {
                // Passes the position of this entry, so a reprint given it as start resumes there.
                PrintAction.noPaperAndPrintAgain(context, index, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }
}
