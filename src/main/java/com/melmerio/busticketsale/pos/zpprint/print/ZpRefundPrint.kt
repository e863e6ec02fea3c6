/*
 * Prints a refund receipt in two passes over the same lines. The first pass adds up each line's
 * height with ZpPrintUtils.getTextHeight to size the page, and the second draws those lines with
 * ZpPrintUtils.drawText and sends the page. A printer status of 0 prints and reports success, 1
 * reports the out-of-paper case, and any other value reports failure.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils

import zpSDK.zpSDK.zpPrinter

/**
 * 退款小票
 */
object ZpRefundPrint {
    /**
     * refundAmt and HandingCharge both feed StringUtils.getTotalAmt for the original-amount line,
     * and currency goes through PrintDataUtil.getCurrency on each money line.
     */
    fun print(context: Context, refundAmt: String, HandingCharge: String, currency: String,
              paytype: String, ExtPayDateTime: String, listener: PrintStatusListener) {
        val printer = zpPrinter()
        val status = printer.printStatus()
        if (status == 0) {
            // Both header strings come from the logged-in user's info, and the !! throws if
            // userInfo is null.
            val titleNm = PrintDataUtil.getSubHead(BaseApplication.instance.userInfo!!.subHead)
            val title = PrintDataUtil.printTitle(context, BaseApplication.instance.userInfo!!.printTitle)
            // Measuring starts at 10, the same offset that drawing restarts from. Each measured
            // line uses the same text and the same last two style arguments as its drawText twin,
            // so a line added to only one pass makes the page height wrong.
            var pageHeight: Int = 10
            //获取小票高度
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "報銷憑證", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, title, pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, titleNm, pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "原支付金額:${StringUtils.getTotalAmt(refundAmt, HandingCharge)}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "退款金额:${refundAmt}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "退票手續費:${HandingCharge}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "支付方式:${DataUtils.getPayType(paytype)}", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "交易日期:$ExtPayDateTime", pageHeight)
            pageHeight = ZpPrintUtils.getTextHeight(2, 0, "---------------------------", pageHeight)
            // This adds space below the last measured line, and the total is given to pageSetup
            // before anything is drawn.
            pageHeight += 40
            printer.pageSetup(580, pageHeight)
            //模板数据
            pageHeight = 10
            pageHeight = ZpPrintUtils.drawText(printer, 3, 2, 0, "報銷憑證", pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, title, pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, titleNm, pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "原支付金額:${StringUtils.getTotalAmt(refundAmt, HandingCharge)}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "退款金额:${refundAmt}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "退票手續費:${HandingCharge}${PrintDataUtil.getCurrency(currency)}", pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付方式:${DataUtils.getPayType(paytype)}", pageHeight)
            pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "交易日期:$ExtPayDateTime", pageHeight)
            // The returned offset is dropped because nothing is drawn below the divider.
            ZpPrintUtils.drawText(printer, 2, 2, 0, "---------------------------", pageHeight)
            val print_data = printer.print(0, 0)
            ZpPrintUtils.print(print_data)
            // Success is reported once the data is handed to ZpPrintUtils.print, and end() is
            // called only on this branch.
            PrintAction.printSuccess(context, listener)
            printer.end()
        } else if (status == 1) {
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
