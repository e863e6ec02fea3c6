/*
 * Prints the other-goods sale tickets from an RSP7004 response on a TSC printer over Bluetooth,
 * one page per ProductTicketInfo, starting from a given index. For each ticket it first checks the
 * printer status. It then measures the page height by running every line through
 * TscPrintUtils.getTextHeight and getQrcodeHeight, sets the page size from that height, and draws
 * the same lines in the same order with drawText and drawQrCode2. Each page holds a ticket part
 * followed by a voucher part headed 凭证. Results go to the PrintStatusListener through PrintAction:
 * success after the last ticket, a paper-out retry carrying the failed index, or failure with the
 * printer's status text.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res7004.ProductTicketInfo
import com.melmerio.busticketsale.bean.res.res7004.RSP7004
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

/**
 * 打印其他商品销售票（票据联 + 凭证联）
 */
object TscSaleOtherGoodsTicketPrint {

    /**
     * Prints tickets from index to the end of productTicketInfo. The index lets a paper-out retry
     * resume at the ticket that was not printed, so tickets already printed are not printed again.
     */
    fun print(
        context: Context,
        rsp7004: RSP7004,
        index: Int,
        listener: PrintStatusListener
    ) {
        // A null or empty ticket list returns without calling the listener at all, so the caller
        // gets neither success nor failure.
        if (rsp7004.productTicketInfo == null || rsp7004.productTicketInfo.size == 0) return
        // userInfo is force-unwrapped here, and userName further down, so a missing login state
        // throws instead of reporting a print failure.
        val subHead = PrintDataUtil.getSubHead(BaseApplication.getInstance().userInfo!!.subHead)
        val printTitle = PrintDataUtil.printTitle(
            context,
            BaseApplication.getInstance().userInfo!!.printTitle
        )
        // One TscPrinter is reused for every ticket. Each iteration calls pageSetup again before
        // drawing, so each page gets its own length.
        val printer = TscPrinter()
        for (i in index until rsp7004.productTicketInfo.size) {
            val productTicketInfo: ProductTicketInfo = rsp7004.productTicketInfo[i]
            val orderNo: String = rsp7004.orderNo
            val orderDate: String = rsp7004.orderDateTime
            // The status is queried again before every ticket, so a printer that runs out of paper
            // partway through a batch is caught at the next ticket.
            val sResult = BluetoothSocket.getInstance().queryprinter(100)
            // "0"：打印机就绪
            if (TextUtils.equals("0", sResult)) {
                // Measurement pass: each getTextHeight call takes the previous Y and returns the Y
                // after that line, starting at 50 as the draw pass does. These calls must match
                // the drawText calls below line for line and condition for condition, or the page
                // will be too short or too long for what is drawn.
                var height = TscPrintUtils.getTextHeight(1, printTitle, 50)
                height = TscPrintUtils.getTextHeight(1, subHead, height)
                height = TscPrintUtils.getTextHeight(2, productTicketInfo.skuName, height)
                height = TscPrintUtils.getTextHeight(1, "订单编号：$orderNo", height)
                height =
                    TscPrintUtils.getTextHeight(1, "订单价格：" + productTicketInfo.ticketPrice + productTicketInfo.currencyName, height)
                height = TscPrintUtils.getTextHeight(
                    1,
                    "购买时间：" + DateUtils.format(orderDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"),
                    height
                )
                if (!TextUtils.isEmpty(productTicketInfo.effectiveDate)) {
                    height = TscPrintUtils.getTextHeight(
                        1,
                        "有效期至：" + productTicketInfo.effectiveDate,
                        height
                    )
                }

                if (!TextUtils.isEmpty(productTicketInfo.expandRemark)) {
                    val remarks: String = productTicketInfo.expandRemark
                    // Blank segments are skipped, so "a;;b;" gives the lines "a" and "b" only.
                    // Each segment is its own line in both passes.
                    val remarkStrs = remarks.split(";").toTypedArray()
                    for (str in remarkStrs) {
                        if (!TextUtils.isEmpty(str)) {
                            height = TscPrintUtils.getTextHeight(1, str, height)
                        }
                    }
                }
                height = TscPrintUtils.getTextHeight(2, "票号：" + productTicketInfo.ticketNo, height)
                // The QR code height is reserved here with the same "1" argument that drawQrCode2
                // receives, so both passes agree on its size.
                height = TscPrintUtils.getQrcodeHeight("1", height)
                // The 备注 remark is measured only in the ticket part, matching the draw pass, which
                // also leaves it out of the voucher.
                if (!TextUtils.isEmpty(productTicketInfo.remark)) {
                    height = TscPrintUtils.getTextHeight(1, "备注：" + productTicketInfo.remark, height)
                }
                // The separator, a one-space line and the 凭证 heading begin the voucher part, which
                // repeats the ticket fields but leaves out the purchase time and the remark.
                height = TscPrintUtils.getTextHeight(1, "---------------------------", height)
                height = TscPrintUtils.getTextHeight(1, " ", height)
                height = TscPrintUtils.getTextHeight(1, "凭证", height)
                height = TscPrintUtils.getTextHeight(2, productTicketInfo.skuName, height)
                height = TscPrintUtils.getTextHeight(1, "订单编号：$orderNo", height)
                height =
                    TscPrintUtils.getTextHeight(1, "订单价格：" + productTicketInfo.ticketPrice + productTicketInfo.currencyName, height)
                if (!TextUtils.isEmpty(productTicketInfo.effectiveDate)) {
                    height = TscPrintUtils.getTextHeight(
                        1,
                        "有效期至：" + productTicketInfo.effectiveDate,
                        height
                    )
                }

                if (!TextUtils.isEmpty(productTicketInfo.expandRemark)) {
                    val remarks: String = productTicketInfo.expandRemark
                    val remarkStrs = remarks.split(";").toTypedArray()
                    for (str in remarkStrs) {
                        if (!TextUtils.isEmpty(str)) {
                            height = TscPrintUtils.getTextHeight(1, str, height)
                        }
                    }
                }
                height = TscPrintUtils.getTextHeight(2, "票号：" + productTicketInfo.ticketNo, height)
                height = TscPrintUtils.getQrcodeHeight("1", height)
                // The operator name is measured only in the voucher part, matching the drawText
                // call near the end of the page.
                height = TscPrintUtils.getTextHeight(
                    1,
                    BaseApplication.getInstance().userName!!,
                    height
                )
                height = TscPrintUtils.getTextHeight(1, "---------------------------", height)
                // 100 is added after the last separator. The total is then divided by 8 with
                // integer division before it goes to pageSetup, so for example 1700 becomes 212.
                height = height + 100
                printer.pageSetup(80, height / 8)

                // Drawing pass: it starts at the same Y of 50 and mirrors the measurement
                // sequence. Each drawText result becomes the Y of the next line.
                var startLineY = TscPrintUtils.drawText(printer, 2, 1, printTitle, 50)
                startLineY = TscPrintUtils.drawText(printer, 2, 1, subHead, startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 2, 2, productTicketInfo.skuName, startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 1, "订单编号：$orderNo", startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 1, "订单价格：" + productTicketInfo.ticketPrice + productTicketInfo.currencyName, startLineY)
                startLineY = TscPrintUtils.drawText(
                    printer,
                    1,
                    1,
                    "购买时间：" + DateUtils.format(orderDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"),
                    startLineY
                )
                if (!TextUtils.isEmpty(productTicketInfo.effectiveDate)) {
                    startLineY = TscPrintUtils.drawText(
                        printer,
                        1,
                        1,
                        "有效期至：" + productTicketInfo.effectiveDate,
                        startLineY
                    )
                }
                if (!TextUtils.isEmpty(productTicketInfo.expandRemark)) {
                    val remarks: String = productTicketInfo.expandRemark
                    val remarkStrs = remarks.split(";").toTypedArray()
                    for (str in remarkStrs) {
                        if (!TextUtils.isEmpty(str)) {
                            startLineY =
                                TscPrintUtils.drawText(printer, 1, 1, str, startLineY)
                        }
                    }
                }
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 2, "票号：" + productTicketInfo.ticketNo, startLineY)
                // The QR code encodes the ticket number printed just above it.
                startLineY = TscPrintUtils.drawQrCode2(
                    printer,
                    productTicketInfo.ticketNo,
                    "1",
                    startLineY
                )
                if (!TextUtils.isEmpty(productTicketInfo.remark)) {
                    startLineY =
                        TscPrintUtils.drawText(printer, 1, 1, "备注：" + productTicketInfo.remark, startLineY)
                }
                startLineY = TscPrintUtils.drawText(
                    printer,
                    2,
                    1,
                    "---------------------------",
                    startLineY
                )
                startLineY = TscPrintUtils.drawText(printer, 1, 1, " ", startLineY)
                startLineY = TscPrintUtils.drawText(printer, 2, 1, "凭证", startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 2, 2, productTicketInfo.skuName, startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 1, "订单编号：$orderNo", startLineY)
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 1, "订单价格：" + productTicketInfo.ticketPrice + productTicketInfo.currencyName, startLineY)
                if (!TextUtils.isEmpty(productTicketInfo.effectiveDate)) {
                    startLineY = TscPrintUtils.drawText(
                        printer,
                        1,
                        1,
                        "有效期至：" + productTicketInfo.effectiveDate,
                        startLineY
                    )
                }
                if (!TextUtils.isEmpty(productTicketInfo.expandRemark)) {
                    val remarks: String = productTicketInfo.expandRemark
                    val remarkStrs = remarks.split(";").toTypedArray()
                    for (str in remarkStrs) {
                        if (!TextUtils.isEmpty(str)) {
                            startLineY =
                                TscPrintUtils.drawText(printer, 1, 1, str, startLineY)
                        }
                    }
                }
                startLineY =
                    TscPrintUtils.drawText(printer, 1, 2, "票号：" + productTicketInfo.ticketNo, startLineY)
                startLineY = TscPrintUtils.drawQrCode2(
                    printer,
                    productTicketInfo.ticketNo,
                    "1",
                    startLineY
                )
                startLineY = TscPrintUtils.drawText(
                    printer,
                    1,
                    1,
                    BaseApplication.getInstance().userName!!,
                    startLineY
                )
                // The return value is discarded because nothing is drawn after the final
                // separator.
                TscPrintUtils.drawText(printer, 2, 1, "---------------------------", startLineY)
                // Each ticket is sent as its own page right away, so a later failure does not undo
                // tickets already printed.
                printer.print(true)
                // Success is reported only after the last ticket in the list. Earlier tickets give
                // no per-ticket notice to the listener.
                if (i == rsp7004.productTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)
                }
            } else if (TextUtils.equals("4", sResult)) {
                // "4"：缺纸
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                // Returning stops the batch. The current i is passed on so the retry starts at
                // this ticket.
                return
            } else {
                // Any other status ends the batch with the printer's status text, and the
                // remaining tickets are not attempted.
                PrintAction.printFailed(
                    context,
                    listener,
                    "打印失败:" + TscPrinter.getStatusStr(sResult)
                )
                return
            }
        }
    }
}
