/*
 * Prints a price-difference slip in two passes over the same list of lines. The first pass only
 * adds up heights through ZpPrintUtils.getTextHeight to size the page with pageSetup. The second
 * pass draws each line with ZpPrintUtils.drawText at the running y and then sends the page with
 * print. Both passes must list the same lines under the same conditions, or the page size will not
 * match what is drawn. The printer status is checked once at the start, and only status 0 prints.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils

import zpSDK.zpSDK.zpPrinter

object ZpDifPricePrint {
    fun print(
        context: Context, payType: String, chargeOrderNo: String, chargeAmt: String,
        currency: String, feeDesc: String, listener: PrintStatusListener
    ) {
        val zpPrinter: zpPrinter = zpPrinter()
        val printStatus: Int = zpPrinter.printStatus()
        if (printStatus == 0) {
            // First pass measures the page height, second pass draws the lines
            var y = 10
            // Each getTextHeight call takes the current y and returns it moved past that text, so
            // after the last call y is the bottom of the content.
            y = ZpPrintUtils.getTextHeight(2, 0, "補差價", y)
            y = ZpPrintUtils.getTextHeight(2, 0, " ", y)
            // The order number and the fee description are optional, and an empty or null value
            // skips that line in both passes alike.
            if (!TextUtils.isEmpty(chargeOrderNo)) {
                y = ZpPrintUtils.getTextHeight(2, 0, "差價費用訂單號:$chargeOrderNo", y)
            }
            y = ZpPrintUtils.getTextHeight(
                2, 0, "差價金额:$chargeAmt" + PrintDataUtil.getCurrency(currency), y
            )
            if (!TextUtils.isEmpty(feeDesc)) {
                y = ZpPrintUtils.getTextHeight(2, 0, "差價類型:$feeDesc", y)
            }
            y = ZpPrintUtils.getTextHeight(2, 0, "支付方式:" + DataUtils.getPayType(payType), y)
            // The current time is formatted with the same pattern in both passes, so the measured
            // line and the drawn line have the same length.
            y = ZpPrintUtils.getTextHeight(2, 0, "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"), y)
            y = ZpPrintUtils.getTextHeight(2, 0, context.getString(R.string.dif_price_notice), y)
            y = ZpPrintUtils.getTextHeight(2, 0, " ", y)
            y = ZpPrintUtils.getTextHeight(
                2, 0, BaseApplication.getInstance().userName!!, y
            )
            y = ZpPrintUtils.getTextHeight(2, 0, "---------------------------", y)
            // The page is 580 wide and 40 taller than the measured content; for example, a
            // measured y of 300 gives a page 340 high.
            zpPrinter.pageSetup(580, y + 40)

            // y restarts at the same offset as in the measuring pass, so the drawn lines land
            // where they were measured.
            y = 10
            // The title is drawn with first argument 3, the body lines with 1 and the closing rule
            // with 2; the measuring pass takes no such argument.
            y = ZpPrintUtils.drawText(zpPrinter, 3, 2, 0, "補差價", y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, " ", y)
            if (!TextUtils.isEmpty(chargeOrderNo)) {
                y = ZpPrintUtils.drawText(
                    zpPrinter, 1, 2, 0, "差價費用訂單號:" + chargeOrderNo, y
                )
            }
            y = ZpPrintUtils.drawText(
                zpPrinter, 1, 2, 0, "差價金额:" + chargeAmt + PrintDataUtil.getCurrency(currency), y
            )
            if (!TextUtils.isEmpty(feeDesc)) {
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "差價類型:" + feeDesc, y)
            }
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "支付方式:" + DataUtils.getPayType(payType), y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"), y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, context.getString(R.string.dif_price_notice), y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, " ", y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, BaseApplication.getInstance().userName!!, y)
            // The returned y is not kept because nothing is drawn after the closing rule.
            ZpPrintUtils.drawText(zpPrinter, 2, 2, 0, "---------------------------", y)

            val printResult: String = zpPrinter.print(0, 0)
            ZpPrintUtils.print(printResult)

            PrintAction.printSuccess(context, listener)
            zpPrinter.end()
        } else if (printStatus == 1) {
            // No index is carried into this slip, so a retry after running out of paper always
            // starts at 0.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
