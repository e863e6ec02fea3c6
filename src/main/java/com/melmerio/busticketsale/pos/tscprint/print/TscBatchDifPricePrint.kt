/*
 * Prints a price-difference receipt for each charge entry from start onward, one page per entry.
 * Each page is built twice. A run of TscPrintUtils.getTextHeight calls sums the height to size the
 * page, then drawText calls emit the same texts under the same conditions, so the two runs must
 * stay line for line in step. Status "4" hands the current index to
 * PrintAction.noPaperAndPrintAgain and other non-"0" statuses report failure; either one ends the
 * method.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils

import java.util.ArrayList

object TscBatchDifPricePrint {
    /**
     * 补差价小票打印
     */
    public fun print(context: Context, payType: String, batchChargeInfos: ArrayList<BatchPayDifPriceChargeInfo>, feeDesc: String, listener: PrintStatusListener, start: Int = 0) {
        val tscPrinter = TscPrinter() //初始化打印实例
        val size = batchChargeInfos.size
        // start defaults to 0; if it is at or past the end the loop is skipped and success is
        // still reported below.
        for (index in start until (size)) {
            val bean = batchChargeInfos.get(index)
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                //正常
                var height = 50
                height = TscPrintUtils.getTextHeight(1, "補差價", height)
                // A single space reserves one 40-unit blank line.
                height = TscPrintUtils.getTextHeight(1, " ", height)
                // Optional lines appear only when their value is non-empty. The draw pass checks
                // the same fields, keeping measured and drawn heights equal.
                if (!TextUtils.isEmpty(bean.chargeOrderNo)) {
                    height = TscPrintUtils.getTextHeight(1, "差價費用訂單號:${bean.chargeOrderNo}", height)
                }
                if (!TextUtils.isEmpty(bean.ticketNo)) {
                    height = TscPrintUtils.getTextHeight(1, "原車票號:${bean.ticketNo}", height)
                }
                height = TscPrintUtils.getTextHeight(1, "差價金额:${bean.chargeAmt}${PrintDataUtil.getCurrency(bean.currency)}", height)
                if (!TextUtils.isEmpty(feeDesc)) {
                    height = TscPrintUtils.getTextHeight(1, "差價類型:${feeDesc}", height)
                }
                height = TscPrintUtils.getTextHeight(1, "支付方式:${DataUtils.getPayType(payType)}", height)
                // The date is formatted again in the draw pass, so the two strings come from
                // separate clock reads.
                height = TscPrintUtils.getTextHeight(1, "交易日期:${DateUtils.getCurDate("yyyyMMdd HH:mm:ss")}", height)
                height = TscPrintUtils.getTextHeight(1, context.getString(R.string.dif_price_notice), height)
                height = TscPrintUtils.getTextHeight(1, " ", height)
                // The !! throws NullPointerException if the application has no user name, before
                // pageSetup is called.
                height = TscPrintUtils.getTextHeight(1, BaseApplication.getInstance().userName!!, height)
                val printHeight = TscPrintUtils.getTextHeight(1, "---------------------------", height)

                //设置纸张宽度 80mm
                tscPrinter.pageSetup(80, (printHeight + 100) / 8)
                height = 50
                // The title is centred: 3 characters × 40 = 120 wide, so x = (880 − 120) / 2 =
                // 380.
                height = TscPrintUtils.drawText(tscPrinter, 2, 1, "補差價", height)
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, " ", height)
                if (!TextUtils.isEmpty(bean.chargeOrderNo)) {
                    height = TscPrintUtils.drawText(tscPrinter, 1, 1, "差價費用訂單號:${bean.chargeOrderNo}", height)
                }
                if (!TextUtils.isEmpty(bean.ticketNo)) {
                    height = TscPrintUtils.drawText(tscPrinter, 1, 1, "原車票號:${bean.ticketNo}", height)
                }
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, "差價金额:${bean.chargeAmt}${PrintDataUtil.getCurrency(bean.currency)}", height)
                if (!TextUtils.isEmpty(feeDesc)) {
                    height = TscPrintUtils.drawText(tscPrinter, 1, 1, "差價類型:${feeDesc}", height)
                }
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, "支付方式:${DataUtils.getPayType(payType)}", height)
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, "交易日期:${DateUtils.getCurDate("yyyyMMdd HH:mm:ss")}", height)
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, context.getString(R.string.dif_price_notice), height)
                height = TscPrintUtils.drawText(tscPrinter, 1, 1, " ", height)
                // name holds the y below the user name, where the centred divider line is drawn.
                val name = TscPrintUtils.drawText(tscPrinter, 1, 1, BaseApplication.getInstance().userName!!, height)
                TscPrintUtils.drawText(tscPrinter, 2, 1, "---------------------------", name)

                tscPrinter.print(false)

            } else if (TextUtils.equals("4", status)) {
                //打印失败，缺纸
                PrintAction.noPaperAndPrintAgain(context, index, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
                return
            }
        }
        // Success is reported once after all entries, not per page.
        PrintAction.printSuccess(context, listener)
    }


}
