/*
 * Prints a run of short tickets, then one summary page for the whole order, and reports the
 * outcome to the listener. Starting at `index`, the printer status is checked before each ticket.
 * Each ticket gets a page sized to its measured height. A "4" status stops the run and hands the
 * current position to `noPaperAndPrintAgain`; any other non-"0" status stops it with a failure
 * message. Only when every ticket has printed is the summary built: a measuring pass totals its
 * height first, then a drawing pass repeats the same lines in the same order.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.TicketInfo
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

/**
 * 口岸车票，简洁版
 */
object TscKouAnTicketPrint {
    /**
     * `index` is the position to start printing from. Tickets before it are not printed again, but
     * they still appear in the summary.
     */
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        name: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        // An empty list returns here without calling the listener at all.
        if (printTicketInfo.size == 0) return
        val tscPrinter = TscPrinter()
        // If `index` is at or past the end of the list, no ticket is printed and control goes
        // straight to the summary.
        for (i in index until printTicketInfo.size) {
            //查询打印机状态
            val printerStatus = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", printerStatus)) {//sucess 0
                val printTicketBean = PrintTicketBeanUtils.getShortPrintBean(context, printTicketInfo[i], orderNo, payType, name)
                val unionName = PrintDataUtil.get2UnionName(0)
                printTicketBean.setUnion(unionName)
                val printTicketHeight = TscTicketPrintHeightUtils.printShortTicketHeight(50, printTicketBean)
                // The page height is the measured ticket height plus 60, divided by 8 with integer
                // division; for example, a height of 740 gives (740 + 60) / 8 = 100.
                tscPrinter.pageSetup(80, (printTicketHeight + 60) / 8)
                TscTicketPrintUtils.printShortTicket(50,tscPrinter, printTicketBean)
                tscPrinter.print(false)
            } else if (TextUtils.equals("4", printerStatus)) {// no paper 4
                // Returning here skips the summary. The failing position `i` goes to
                // `noPaperAndPrintAgain`, so the tickets already printed are not repeated from
                // this call.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                //failed
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(printerStatus))
                return
            }
        }
        val ticketInfos = ArrayList<TicketInfo>()
        // The summary lists every ticket number in the list, not only those printed from `index`
        // on.
        for (i in printTicketInfo.indices) {
            val ticketNo = printTicketInfo[i].ticketNo
            val qrCodeInfo = printTicketInfo[i].qrCodeInfo
            ticketInfos.add(TicketInfo(ticketNo, qrCodeInfo))
        }
        // Only the first ticket supplies the route and departure date shown on the summary.
        val code = printTicketInfo[0].departureCity + "=>" + printTicketInfo[0].arrivalCity
        val date = printTicketInfo[0].departureDate
        val count = printTicketInfo.size
        val orgName = BaseApplication.getInstance().userInfo!!.orgName

        // 每行高度从上一行的结束位置开始累计
        var printHeight = TscPrintUtils.getTextHeight(1,"-----------汇总联-----------", 50)
        printHeight = TscPrintUtils.getTextHeight(1," ", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,code, printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"订单號：$orderNo", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"班次名称：$name", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"发车日期：$date", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"縂張數：$count", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"車票號：", printHeight)
        for (ticketInfo in ticketInfos) {
            printHeight = TscPrintUtils.getTextHeight(1," " + ticketInfo.ticketNo, printHeight)
        }
        printHeight = TscPrintUtils.getTextHeight(1,"售票機構：$orgName", printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,BaseApplication.getInstance().userName!!, printHeight)
        printHeight = TscPrintUtils.getTextHeight(1,"---------------------------", printHeight)
        // A fixed 100 is added after the last measured line, and the total is divided by 8 for the
        // page setup.
        printHeight += 100 //base

        tscPrinter.pageSetup(80, printHeight / 8)

        // This drawing sequence must mirror the measuring sequence above line for line; a line
        // added or removed in only one of them makes the page size disagree with what is drawn.
        var height = TscPrintUtils.drawText(tscPrinter,2,1,"-----------汇总联-----------", 50)
        height = TscPrintUtils.drawText(tscPrinter,1,1," ", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,code, height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,"订单號：$orderNo", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,"班次名称：$name", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,"发车日期：$date", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,"縂張數：$count", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1,"車票號：", height)
        for (ticketInfo in ticketInfos) {
            height = TscPrintUtils.drawText(tscPrinter,1,1," " + ticketInfo.ticketNo, height)
        }
        height = TscPrintUtils.drawText(tscPrinter,1,1,"售票機構：$orgName", height)
        height = TscPrintUtils.drawText(tscPrinter,1,1, BaseApplication.getInstance().userName!!, height)
        TscPrintUtils.drawText(tscPrinter,2,1,"---------------------------", height)
        tscPrinter.print(false) //各个票是否需要distance
        // Success is reported only after the summary page has been sent to the printer.
        PrintAction.printSuccess(context, listener)
    }
}
