/*
 * Prints a page on a zpSDK printer for each product ticket in an RSP7004 order response, starting
 * from a given index so that a paper-out retry can resume partway through. Each page is built in
 * two passes. First, the ZpPrintUtils height functions add up the height of every line so that
 * pageSetup can size the page. Then the matching draw calls lay out the same lines at running y
 * offsets. A page holds a customer section and a "凭证" stub section, and each section has the
 * product name, order number, price, optional validity and remarks, ticket number and QR code. The
 * printer status read before each ticket decides whether to print it, stop for paper, or report
 * failure through PrintAction.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res7004.ProductTicketInfo
import com.melmerio.busticketsale.bean.res.res7004.RSP7004
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DateUtils
import zpSDK.zpSDK.zpPrinter

/**
 * Holds no state between calls, because each print call creates its own printer object.
 */
object ZpSaleOtherGoodsTicketPrint {

    /**
     * Callers pass index 0 for a fresh order, or the index that noPaperAndPrintAgain received to
     * resume. The listener gets a success callback only after the last ticket prints.
     */
    fun print(context: Context, rsp7004: RSP7004, index: Int, listener: PrintStatusListener) {
        // A null or empty ticket list returns at once, and the listener is never called.
        if (rsp7004.productTicketInfo == null || rsp7004.productTicketInfo!!.size == 0) {
            return
        }
        // The `!!` throws a NullPointerException if userInfo is null, before any status check or
        // printing.
        val subHead = PrintDataUtil.getSubHead(BaseApplication.getInstance().userInfo!!.subHead)
        val title: String = PrintDataUtil.printTitle(context, BaseApplication.getInstance().userInfo!!.printTitle)
        // One printer instance serves every ticket in the loop, and end() is called on it only
        // after the last ticket.
        val printer = zpPrinter()
        var i: Int = index
        while (i < rsp7004.productTicketInfo!!.size) {
            val info: ProductTicketInfo = rsp7004.productTicketInfo!!.get(i)
            val orderNo = rsp7004.orderNo
            val orderTime: String = rsp7004.orderDateTime
            // The status is read before every ticket, so running out of paper in the middle of an
            // order stops the tickets that remain.
            val state: Int = printer.printStatus()
            // 0: printer ready, 1: out of paper, anything else: failure
            if (state == 0) {
                // First pass measures the page height, second pass draws
                var height: Int = 10
                height = ZpPrintUtils.getTextHeight(2, 0, title, height)
                height = ZpPrintUtils.getTextHeight(2, 0, subHead, height)
                height = ZpPrintUtils.getTextHeight(3, 1, info.skuName, height)
                height = ZpPrintUtils.getTextHeight(2, 0, "订单编号：$orderNo", height)
                height = ZpPrintUtils.getTextHeight(2, 0, "订单价格：" + info.ticketPrice + info.currencyName, height)
                height = ZpPrintUtils.getTextHeight(2, 0, "购买时间：" + DateUtils.format(orderTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"), height)
                if (!TextUtils.isEmpty(info.effectiveDate)) {
                    height = ZpPrintUtils.getTextHeight(2, 0, "有效期至：" + info.effectiveDate, height)
                }
                if (!TextUtils.isEmpty(info.expandRemark)) {
                    // Empty pieces are skipped, so "A;;B;" gives the lines "A" and "B" only.
                    val expandRemarks = info.expandRemark!!.split(";")
                    for (expandRemark in expandRemarks) {
                        if (!TextUtils.isEmpty(expandRemark)) {
                            height = ZpPrintUtils.getTextHeight(2, 0, expandRemark, height)
                        }
                    }
                }
                height = ZpPrintUtils.getTextHeight(3, 1, "票号：" + info.ticketNo, height)
                // Reserves the QR code height that drawQrCode2 uses below.
                height = ZpPrintUtils.getQrcodeHeight(height)
                if (!TextUtils.isEmpty(info.remark)) {
                    height = ZpPrintUtils.getTextHeight(2, 0, "备注：" + info.remark, height)
                }
                height = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", height)
                height = ZpPrintUtils.getTextHeight(2, 0, " ", height)

                // The stub section repeats the ticket details, but it has no purchase time or
                // remark, and it ends with the operator's user name.
                height = ZpPrintUtils.getTextHeight(2, 0, "凭证", height)
                height = ZpPrintUtils.getTextHeight(3, 1, info.skuName, height)
                height = ZpPrintUtils.getTextHeight(2, 0, "订单编号：$orderNo", height)
                height = ZpPrintUtils.getTextHeight(2, 0, "订单价格：" + info.ticketPrice + info.currencyName, height)
                if (!TextUtils.isEmpty(info.effectiveDate)) {
                    height = ZpPrintUtils.getTextHeight(2, 0, "有效期至：" + info.effectiveDate, height)
                }
                if (!TextUtils.isEmpty(info.expandRemark)) {
                    val expandRemarks = info.expandRemark!!.split(";")
                    for (expandRemark in expandRemarks) {
                        if (!TextUtils.isEmpty(expandRemark)) {
                            height = ZpPrintUtils.getTextHeight(2, 0, expandRemark, height)
                        }
                    }
                }
                height = ZpPrintUtils.getTextHeight(3, 1, "票号：" + info.ticketNo, height)
                height = ZpPrintUtils.getQrcodeHeight(height)
                height = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, height)
                height = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", height)
                // The page is 580 wide. Its height is the measured total plus a 40 margin.
                printer.pageSetup(580, height + 40)


                // The draw pass resets the y offset to 10, and each call returns the offset for
                // the next line.
                height = ZpPrintUtils.drawText(printer, 2, 2, 0, title, 10)
                height = ZpPrintUtils.drawText(printer, 2, 2, 0, subHead, height)
                height = ZpPrintUtils.drawText(printer, 2, 3, 1, info.skuName, height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单编号：$orderNo", height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单价格：" + info.ticketPrice + info.currencyName, height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, "购买时间：" + DateUtils.format(orderTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"), height)
                if (!TextUtils.isEmpty(info.effectiveDate)) {
                    height = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至：" + info.effectiveDate, height)
                }
                if (!TextUtils.isEmpty(info.expandRemark)) {
                    val expandRemarks = info.expandRemark!!.split(";")
                    for (expandRemark in expandRemarks) {
                        if (!TextUtils.isEmpty(expandRemark)) {
                            height = ZpPrintUtils.drawText(printer, 1, 2, 0, expandRemark, height)
                        }
                    }
                }
                height = ZpPrintUtils.drawText(printer, 1, 3, 1, "票号：" + info.ticketNo, height)
                // The QR code encodes the ticket number.
                height = ZpPrintUtils.drawQrCode2(printer, info.ticketNo, height)
                if (!TextUtils.isEmpty(info.remark)) {
                    height = ZpPrintUtils.drawText(printer, 1, 2, 0, "备注：" + info.remark, height)
                }
                height = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", height)
                height = ZpPrintUtils.drawText(printer, 3, 2, 0, "凭证", height)
                height = ZpPrintUtils.drawText(printer, 2, 3, 1, info.skuName, height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单编号：$orderNo", height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单价格：" + info.ticketPrice + info.currencyName, height)
                if (!TextUtils.isEmpty(info.effectiveDate)) {
                    height = ZpPrintUtils.drawText(printer, 1, 2, 0, "有效期至：" + info.effectiveDate, height)
                }
                if (!TextUtils.isEmpty(info.expandRemark)) {
                    val expandRemarks = info.expandRemark!!.split(";")
                    for (expandRemark in expandRemarks) {
                        if (!TextUtils.isEmpty(expandRemark)) {
                            height = ZpPrintUtils.drawText(printer, 1, 2, 0, expandRemark, height)
                        }
                    }
                }
                height = ZpPrintUtils.drawText(printer, 1, 3, 1, "票号：" + info.ticketNo, height)
                height = ZpPrintUtils.drawQrCode2(printer, info.ticketNo, height)
                height = ZpPrintUtils.drawText(printer, 1, 2, 0, BaseApplication.getInstance().userName!!, height)
                height = ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", height)
                // print(0, 0) returns the page data as a string, which ZpPrintUtils.print then
                // sends out.
                val printData: String = printer.print(0, 0)
                ZpPrintUtils.print(printData)
                // Only the last ticket reports success and releases the printer. Every earlier
                // ticket waits instead.
                if (i == rsp7004.productTicketInfo!!.size - 1) {
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                } else {
                    try {
                        // The wait grows with page height using integer division. For example, a
                        // height of 950 gives 950/300 = 3, plus 1, so 4000 ms plus
                        // PRINT_SLEEP_TIME. An interrupted sleep is logged, and the loop goes on
                        // to the next ticket.
                        Thread.sleep(((height / 300 + 1) * 1000).toLong() + PosConstants.PRINT_SLEEP_TIME)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (state == 1) {
                // Passing i means a retry starts at the ticket that did not print, so tickets
                // already printed are not repeated.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                // Any status other than 0 or 1 ends the whole order. Tickets printed before it
                // stay printed, and the listener receives only the failure message.
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
            i++
        }
    }


}
