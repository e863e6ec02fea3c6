/*
 * Prints a change ticket on a TSC label printer over Bluetooth as two or three copies, once a
 * status query reports the printer ready. It walks the copies twice: first through
 * TscTicketPrintHeightUtils to total the label height, then through TscTicketPrintUtils to draw
 * the same content from the same start Y. Both passes share one print bean whose union field is
 * overwritten for each copy. The outcome goes to the listener through PrintAction.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

object TscChangeTicketPrint {
    fun print(
        context: Context,
        rsp2009: RSP2009,
        index: Int,
        listener: PrintStatusListener
    ) {
        // Copy count; only 2 and 3 produce ticket content, since any other value skips both loop
        // bodies and leaves page at 50.
        val unionCount = BaseApplication.instance.printCount
        val printBean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, rsp2009)

        //标签式打印机：标签纸宽度为80mm，上下各留50p装饰
        val printer = TscPrinter()
        val printerStatus =
            BluetoothSocket.getInstance().queryprinter(100)
        // Status "0" means ready, "4" means out of paper, and anything else is reported as a
        // failure with the SDK's status text.
        if (TextUtils.equals("0", printerStatus)) {
            //先计算出所需印的高度
            var page = 50
            // This loop variable shadows the index parameter, which is used only in the no-paper
            // branch.
            for (index in 0 until unionCount) {
                if (unionCount == 2) {
                    val unionStr = PrintDataUtil.get2UnionName(index)
                    printBean.union = unionStr
                    // Each height call takes the running total and returns it plus this copy's
                    // height, with the same flags as the matching draw call so the page fits what
                    // is drawn.
                    page = TscTicketPrintHeightUtils.printNormalTicketHeight(page, printBean, true, false, true, false)
                } else if (unionCount == 3) {
                    val unionStr = PrintDataUtil.get3UnionName(index)
                    printBean.union = unionStr
                    // With three copies, the first uses the normal-ticket layout and the other two
                    // use the check-ticket layout.
                    page = if (index == 0) {
                        TscTicketPrintHeightUtils.printNormalTicketHeight(page, printBean, false, false, true, false)
                    } else {
                        TscTicketPrintHeightUtils.printCheckTicketHeight(page, printBean, false, true, false)
                    }
                }
            }
            val printHeight = 100/*上下的50p装饰*/ + page
            // Integer division truncates: for example, page 1250 gives (100 + 1250) / 8 = 168.
            printer.pageSetup(80, printHeight / 8)

            var startY = 50 //打印起始Y位置
            for (index in 0 until unionCount) {
                if (unionCount == 2) {
                    val unionStr = PrintDataUtil.get2UnionName(index)
                    printBean.union = unionStr
                    // Each draw call returns the next Y, which becomes the start of the following
                    // copy.
                    startY = TscTicketPrintUtils.printNormalTicket(startY, printer, printBean, true, false, true, false)
                } else if (unionCount == 3) {
                    val unionStr = PrintDataUtil.get3UnionName(index)
                    printBean.union = unionStr
                    if (index == 0) {
                        startY = TscTicketPrintUtils.printNormalTicket(startY, printer, printBean, false, false, true, false)
                    } else {
                        startY = TscTicketPrintUtils.printCheckTicket(startY, printer, printBean, false, true, false)
                    }
                }
            }

            printer.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", printerStatus)) {
            // Passes the caller's index parameter through unchanged.
            PrintAction.noPaperAndPrintAgain(context, index, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(printerStatus))
        }
    }
}
