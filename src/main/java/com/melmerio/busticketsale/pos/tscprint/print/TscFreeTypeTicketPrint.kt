/*
 * Prints the tickets of a set-ticket order on a TSC printer over Bluetooth, one page per ticket
 * from a start position, then one summary page describing the set. Each ticket page is sized by a
 * measuring pass over its sections and filled by a drawing pass that must visit the same sections
 * in the same order. The section count is taken from the application-wide printCount. The printer
 * status is read before each ticket, and paper-out or any other non-ready status ends the call at
 * once. Success is reported only after the summary page.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils
import com.melmerio.busticketsale.utils.DataUtils

import java.util.ArrayList

object TscFreeTypeTicketPrint {

    /**
     * orderNo and type go into every ticket bean; type is also turned into the payment-method line
     * of the summary by DataUtils.getPayType.
     */
    fun print(
        context: Context,
        data: ArrayList<SetTicketInfo>,
        setTicketPro: SetTicketPro,
        orderNo: String,
        type: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        // Empty data returns before the summary page as well, so nothing prints and the listener
        // is not called.
        if (data.size == 0)
            return

        // Only 2 and 3 have branches below; any other value draws no ticket sections, though each
        // ticket still gets a page of (50 + 10 + 50) / 8 = 13.
        val printCount = BaseApplication.instance.printCount

        val bluetoothSocket = BluetoothSocket.getInstance()
        // Shared by the ticket pages and the summary page, each of which calls pageSetup on it
        // before drawing.
        val printer = TscPrinter()

        for (i in index until data.size) {
            // Read before each ticket only; the summary page after the loop is sent without a
            // status read of its own.
            val status = bluetoothSocket.queryprinter(100)
            if (TextUtils.equals("0", status)) {
                // One bean per ticket, reused across its sections, so each section overwrites the
                // union left by the one before.
                val freeTypeTicketPrintBean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(
                    context,
                    data[i],
                    orderNo,
                    type
                )

                // Starts at 50 like drawHeight below; in every height call here, the argument that
                // the multi-purchase print fills from isVoucher is fixed to true.
                var heightV = 50
                for (j in 0 until printCount) {
                    when (printCount) {
                        // Two-part tickets: both sections are full tickets with the first flag
                        // true, differing only in union name.
                        2 -> {
                            freeTypeTicketPrintBean.union = PrintDataUtil.get2UnionName(j)
                            heightV = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                heightV,
                                freeTypeTicketPrintBean,
                                true,
                                true,
                                false,
                                false
                            )
                        }
                        3 -> {
                            freeTypeTicketPrintBean.union = PrintDataUtil.get3UnionName(j)
                            // Three-part tickets: section 0 is a full ticket with the first flag
                            // false, and sections 1 and 2 are check tickets.
                            heightV = if (j == 0) {
                                TscTicketPrintHeightUtils.printNormalTicketHeight(
                                    heightV,
                                    freeTypeTicketPrintBean,
                                    false,
                                    true,
                                    false,
                                    false
                                )
                            } else { //检票联
                                TscTicketPrintHeightUtils.printCheckTicketHeight(
                                    heightV,
                                    freeTypeTicketPrintBean,
                                    true,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }
                //预留高度
                heightV = (heightV + 10) + 50

                //设置打印尺寸
                printer.pageSetup(80, heightV / 8)

                // Must mirror the measuring loop, because the page was set to (heightV + 60) / 8.
                // For example, a measured 800 gives 860 / 8 = 107 by integer division, and a
                // section drawn here but not measured above would exceed that size.
                var drawHeight = 50
                for (j in 0 until printCount) {
                    when (printCount) {
                        2 -> {
                            freeTypeTicketPrintBean.union = PrintDataUtil.get2UnionName(j)
                            drawHeight = TscTicketPrintUtils.printNormalTicket(
                                drawHeight,
                                printer,
                                freeTypeTicketPrintBean,
                                true,
                                true,
                                false,
                                false
                            )
                        }
                        3 -> {
                            freeTypeTicketPrintBean.union = PrintDataUtil.get3UnionName(j)
                            drawHeight = if (j == 0) {
                                TscTicketPrintUtils.printNormalTicket(
                                    drawHeight,
                                    printer,
                                    freeTypeTicketPrintBean,
                                    false,
                                    true,
                                    false,
                                    false
                                )
                            } else { //检票联
                                TscTicketPrintUtils.printCheckTicket(
                                    drawHeight,
                                    printer,
                                    freeTypeTicketPrintBean,
                                    true,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }

                //打印
                printer.print(true)
            } else if (TextUtils.equals("4", status)) {
                // Passes i so a retry can resume at this ticket; returning here also skips the
                // summary page, which the retry reaches once its loop completes.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                // Other statuses end the call before the summary page, with
                // TscPrinter.getStatusStr supplying the reason.
                PrintAction.printFailed(
                    context,
                    listener,
                    "打印失败:${TscPrinter.getStatusStr(status)}"
                )
                return
            }
        }

        // The summary page is measured line by line, then drawn with the same lines in the same
        // order. A line added to one list and not the other leaves the page size out of step with
        // its content. This runs after the loop once every ticket has printed, and it also runs
        // when index is past the end of data.
        var heightV = 50
        // Each getTextHeight call takes the running height and returns it advanced past that line,
        // the same chaining drawText uses below; the blank line and the separators count like any
        // other line.
        heightV = TscPrintUtils.getTextHeight(1, "-----------汇总联-----------", heightV)
        heightV = TscPrintUtils.getTextHeight(1, " ", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "套票ID:${setTicketPro.setTicketId}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "套票名称:${setTicketPro.setTicketName}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "套票类型:${setTicketPro.setTicketType}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "套票价格:${setTicketPro.totalTicketPrice}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "支付方式:${DataUtils.getPayType(type)}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "出发城市:${setTicketPro.departCity}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "到达城市:${setTicketPro.arriveCity}", heightV)
        heightV = TscPrintUtils.getTextHeight(1, "---------------------------", heightV)

        //预留高度
        heightV = (heightV + 0) + 100

        //设置打印尺寸
        printer.pageSetup(80, heightV / 8)

        // Drawing starts at the measuring offset of 50 within a page of (heightV + 100) / 8; for
        // example, lines measured to 500 give 600 / 8 = 75.
        var drawHeight = 50
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "-----------汇总联-----------",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(printer, 2, 1, " ", drawHeight)
        drawHeight = TscPrintUtils.drawText(printer, 2, 1, "套票ID:${setTicketPro.setTicketId}", drawHeight)
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "套票名称:${setTicketPro.setTicketName}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "套票类型:${setTicketPro.setTicketType}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "套票价格:${setTicketPro.totalTicketPrice}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "支付方式:${DataUtils.getPayType(type)}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "出发城市:${setTicketPro.departCity}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "到达城市:${setTicketPro.arriveCity}",
            drawHeight
        )
        drawHeight = TscPrintUtils.drawText(
            printer,
            2,
            1,
            "---------------------------",
            drawHeight
        )
        // Sent with print(false), whereas each ticket page uses print(true).
        printer.print(false)

        // Reached once per completed call, so a run interrupted by paper-out or failure reports
        // success only through a later call that finishes.
        PrintAction.printSuccess(context, listener)
    }

}
