/*
 * Prints short-format port tickets, one per list entry from index on, and then a summary slip
 * covering the whole order. Each ticket is labelled with the first two-copy union name and printed
 * with no wait between tickets. Status handling matches the free-type print: no paper passes the
 * current index to PrintAction for a resume, any other nonzero status reports failure, and both
 * return without ending the printer. The summary slip is measured line by line to size the page,
 * drawn with the same lines, printed, reported as a success, and the printer is then ended.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.TicketInfo
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

/**
 * description：口岸票，逐张打印后再打印汇总联
 */
object ZpKouAnTicketPrint {
    fun print(context: Context, printTicketInfo: ArrayList<PrintTicketInfo>, orderNo: String, payType: String, name: String, index: Int, listener: PrintStatusListener) {
        // An empty list returns without creating a printer or calling the listener.
        if (printTicketInfo.size == 0) return
        val printer  = zpPrinter()
        for (i in index until printTicketInfo.size) {
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                val bean = PrintTicketBeanUtils.getShortPrintBean(context, printTicketInfo[i], orderNo, payType, name)
                // Every ticket gets the union name for page 0 of the two-copy set.
                bean.union = PrintDataUtil.get2UnionName(0)
                // The returned width is ignored here; no sleep follows, unlike the other ticket
                // printers.
                ZpTicketPrintUtils.printShortTicket(printer,bean)
            } else if (printStatus == 1) {
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }

        //打印汇总联
        val list = ArrayList<TicketInfo>()
        // The list is built from all entries, not from index on, so a resumed run still lists
        // every ticket number.
        for (i in printTicketInfo.indices) {
            list.add(TicketInfo(printTicketInfo[i].ticketNo, printTicketInfo[i].qrCodeInfo))
        }
        // The route and departure date are taken only from entry 0.
        val title = printTicketInfo[0].departureCity + "=>" + printTicketInfo[0].arrivalCity
        val departureDate = printTicketInfo[0].departureDate
        val size = printTicketInfo.size
        // The !! operator throws if userInfo is null; this happens after the tickets have printed
        // and before the summary or any listener call.
        val orgName = BaseApplication.instance.userInfo!!.orgName

        var h = ZpPrintUtils.getTextHeight(2,0,"-----------汇总联-----------",10)
        h = ZpPrintUtils.getTextHeight(2,0," ",h)
        h = ZpPrintUtils.getTextHeight(2,0,title,h)
        h = ZpPrintUtils.getTextHeight(2,0,"订单號："+orderNo,h)
        h = ZpPrintUtils.getTextHeight(2,0,"班次名称："+name,h)
        h = ZpPrintUtils.getTextHeight(2,0,"发车日期："+departureDate,h)
        h = ZpPrintUtils.getTextHeight(2,0,"縂張數："+size,h)
        h = ZpPrintUtils.getTextHeight(2,0,"車票號：",h)
        // Each ticket number adds one measured line, matching the drawing loop further down.
        list.forEach {
            h = ZpPrintUtils.getTextHeight(2,0," ${it.ticketNo}",h)
        }
        h = ZpPrintUtils.getTextHeight(2,0,"售票機構："+orgName,h)
        h = ZpPrintUtils.getTextHeight(2,0,BaseApplication.instance.userName!!,h)
        h = ZpPrintUtils.getTextHeight(2,0,"---------------------------",h)

        // The page height is the measured height plus 40, at a width of 580.
        printer.pageSetup(580, h+40)

        h = ZpPrintUtils.drawText(printer, 2,2,0, "-----------汇总联-----------",10)
        h = ZpPrintUtils.drawText(printer, 1,2,0, " ",h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,title, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"订单號："+orderNo, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"班次名称："+name, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"发车日期："+departureDate, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"縂張數："+size, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"車票號：", h)
        list.forEach {
            h = ZpPrintUtils.drawText(printer, 1,2,0," ${it.ticketNo}", h)
        }
        h = ZpPrintUtils.drawText(printer, 1,2,0,"售票機構："+orgName, h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,BaseApplication.instance.userName!!, h)
        h = ZpPrintUtils.drawText(printer, 2,2,0,"---------------------------", h)

        // The listener is told of success before printer.end() runs.
        ZpPrintUtils.print( printer.print(0,0))
        PrintAction.printSuccess(context, listener)//打印成功
        printer.end()
    }
}
