/*
 * Prints a receipt for a price-difference payment on a TSC label printer once the Bluetooth status
 * query reports ready. It lays out the same sequence of lines twice: first with
 * TscPrintUtils.getTextHeight, summing the height from a start of 50, and then with drawText,
 * placing the lines from Y 50. The order number and fee type lines are printed only when
 * non-empty, and both passes apply that check so the page height matches the drawn lines. Results
 * go to the listener through PrintAction.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils

object TscDifPricePrint {
    fun print(context: Context, payType: String, chargeOrderNo: String, chargeAmt: String, currency: String, feeDesc: String, listener: PrintStatusListener) {

        //标签式打印机：标签纸宽度为80mm，上下各留50p装饰
        val printer = TscPrinter()
        val printerStatus =
            BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", printerStatus)) {
            //先计算所需高度
            var y = 50 //上装饰高度50p
            // Each getTextHeight call returns y advanced by the height of that text.
            y = TscPrintUtils.getTextHeight(1, "補差價", y)
            y = TscPrintUtils.getTextHeight(1, " ", y)
            // TextUtils.isEmpty is true for both null and "", so either one drops this line.
            if (!TextUtils.isEmpty(chargeOrderNo)) {
                y = TscPrintUtils.getTextHeight(1, "差價費用訂單號:$chargeOrderNo", y)
            }
            y = TscPrintUtils.getTextHeight(1, "差價金额:$chargeAmt" + PrintDataUtil.getCurrency(currency), y)
            if (!TextUtils.isEmpty(feeDesc)) {
                y = TscPrintUtils.getTextHeight(1, "差價類型:$feeDesc", y)
            }
            y = TscPrintUtils.getTextHeight(1, "支付方式:" + DataUtils.getPayType(payType), y)
            // The date is read separately in each pass, but the fixed pattern gives a string of
            // the same length both times.
            y = TscPrintUtils.getTextHeight(1, "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"), y)
            y = TscPrintUtils.getTextHeight(1, context.getString(R.string.dif_price_notice), y)
            y = TscPrintUtils.getTextHeight(1, " ", y)
            // userName!! throws NullPointerException when the name is null, and that happens here
            // before pageSetup, so nothing is sent to the printer.
            y = TscPrintUtils.getTextHeight(1, BaseApplication.instance.userName!!, y)
            y = TscPrintUtils.getTextHeight(1, "---------------------------", y)
            // Traced: a content height of 500 gives 50 + 500 + 100 = 650.
            y += 100 //50p上装饰 + 50p下装饰
            val printHeight = y
            // Integer division truncates, so 650 becomes 81.
            printer.pageSetup(80, printHeight / 8)

            //设定打印起始位置，50p为纸上部装饰高度
            y = 50

            // Each drawText returns the next Y, which feeds the following line.
            y = TscPrintUtils.drawText(printer, 2, 1, "補差價", y)
            y = TscPrintUtils.drawText(printer, 1, 1, " ", y)
            if (!TextUtils.isEmpty(chargeOrderNo)) {
                y = TscPrintUtils.drawText(printer, 1, 1, "差價費用訂單號:$chargeOrderNo", y)
            }
            y = TscPrintUtils.drawText(printer, 1, 1, "差價金额:$chargeAmt" + PrintDataUtil.getCurrency(currency), y)
            if (!TextUtils.isEmpty(feeDesc)) {
                y = TscPrintUtils.drawText(printer, 1, 1, "差價類型:$feeDesc", y)
            }
            y = TscPrintUtils.drawText(printer, 1, 1, "支付方式:" + DataUtils.getPayType(payType), y)
            y = TscPrintUtils.drawText(printer, 1, 1, "交易日期:" + DateUtils.getCurDate("yyyyMMdd HH:mm:ss"), y)
            y = TscPrintUtils.drawText(printer, 1, 1, context.getString(R.string.dif_price_notice), y)
            y = TscPrintUtils.drawText(printer, 1, 1, " ", y)
            y = TscPrintUtils.drawText(printer, 1, 1, BaseApplication.instance.userName!!, y)
            y = TscPrintUtils.drawText(printer, 2, 1, "---------------------------", y)
            // Success is reported right after print without a further status check.
            printer.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", printerStatus)) {
            // This branch always passes 0 as the index.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(printerStatus))
        }
    }
}
