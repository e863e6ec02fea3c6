/*
 * Prints a refund voucher on a TSC printer over Bluetooth, showing the original payment, refund
 * amount, handling charge, payment type and transaction date. It first measures: each text goes to
 * TscPrintUtils.getTextHeight from a start of 50, and the total plus 100 is divided by 8 for
 * pageSetup. It then draws the same texts in the same order. The printer status decides whether it
 * prints, goes to the paper-out handler or reports a failure.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils

object TscRefundPrint {

    fun print(
        context: Context,
        refundAmt: String,
        HandingCharge: String,
        currency: String,
        paytype: String,
        ExtPayDateTime: String,
        listener: PrintStatusListener
    ) {

        // There is no empty-input guard here, so every call queries the printer.
        val printer = TscPrinter()
        val printerStatus: String =
            BluetoothSocket.getInstance().queryprinter(100)

        if (TextUtils.equals("0", printerStatus)) {

            var line = 50
            //================================获取打印条数=======================================
            val subHead = PrintDataUtil.getSubHead(BaseApplication.getInstance().userInfo!!.subHead)
            val printTitle = PrintDataUtil.printTitle(
                context,
                BaseApplication.getInstance().userInfo!!.printTitle
            )

            line = TscPrintUtils.getTextHeight(1, "報銷憑證", line)
            line = TscPrintUtils.getTextHeight(1, printTitle, line)
            line = TscPrintUtils.getTextHeight(1, subHead, line)
            // StringUtils.getTotalAmt builds the original payment figure from the refund amount
            // and the handling charge. It shares the PrintDataUtil.getCurrency suffix with the
            // next two lines.
            line = TscPrintUtils.getTextHeight(
                1,
                "原支付金額:" + StringUtils.getTotalAmt(refundAmt, HandingCharge) + PrintDataUtil.getCurrency(
                    currency
                ), line
            )
            line = TscPrintUtils.getTextHeight(
                1,
                "退款金额:" + refundAmt + PrintDataUtil.getCurrency(currency), line
            )
            line = TscPrintUtils.getTextHeight(
                1,
                "退票手續費:" + HandingCharge + PrintDataUtil.getCurrency(currency), line
            )
            // The pay type code is shown through DataUtils.getPayType, while ExtPayDateTime is
            // printed exactly as passed in.
            line = TscPrintUtils.getTextHeight(
                1,
                "支付方式:" + DataUtils.getPayType(paytype), line
            )
            line = TscPrintUtils.getTextHeight(
                1,
                "交易日期:$ExtPayDateTime", line
            )
            line = TscPrintUtils.getTextHeight(1, "---------------------------", line)
            // For example, a measured total of 410 gives (100 + 410) / 8 = 63 after integer
            // division; this becomes the page length.
            line = (100 + line) / 8 // reserve 100 dots line feed


            //================================打印内容=======================================
            printer.pageSetup(80, line)
            // Drawing restarts at 50 to match measuring; the nine drawn texts mirror the nine
            // measured ones, so any new line must be added to both passes.
            line = TscPrintUtils
                .drawText(printer, 2, 1, "報銷憑證", 50)
            line = TscPrintUtils
                .drawText(printer, 2, 1, printTitle, line)
            line = TscPrintUtils
                .drawText(printer, 2, 1, subHead, line)
            line = TscPrintUtils.drawText(
                printer, 1, 1,
                "原支付金額:" + StringUtils.getTotalAmt(refundAmt, HandingCharge) + PrintDataUtil.getCurrency(
                    currency
                ), line
            )
            line = TscPrintUtils.drawText(
                printer, 1, 1,
                "退款金额:" + refundAmt + PrintDataUtil.getCurrency(currency), line
            )
            line = TscPrintUtils.drawText(
                printer, 1, 1,
                "退票手續費:" + HandingCharge + PrintDataUtil.getCurrency(currency), line
            )
            line = TscPrintUtils.drawText(
                printer, 1, 1,
                "支付方式:" + DataUtils.getPayType(paytype), line
            )
            line = TscPrintUtils.drawText(
                printer, 1, 1,
                "交易日期:$ExtPayDateTime", line
            )
            line = TscPrintUtils
                .drawText(printer, 2, 1, "---------------------------", line)
            printer.print(false)
            PrintAction.printSuccess(context, listener)
        } else {
            if (TextUtils.equals("4", printerStatus)) {
                // Status "4" goes to the paper-out handler instead of being reported as a failure.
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
