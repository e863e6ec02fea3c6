/*
 * Prints a free-type ticket set on a zpSDK printer, then a summary slip for the set. For each
 * ticket from index on, it checks the printer status, builds a print bean, and prints the number
 * of copies configured in BaseApplication.printCount. It then sleeps for a time based on the width
 * returned by the last print call. A no-paper status hands the current position to PrintAction so
 * printing can resume there, and any other nonzero status reports failure. Both of these paths
 * return without ending the printer. The summary slip is measured first, then drawn, printed and
 * reported as a success, and only then is the printer ended.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils
import com.melmerio.busticketsale.utils.DataUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

/**
 * description：自由票
 */
object ZpFreeTypeTicketPrint {
    fun print(context: Context, data: ArrayList<SetTicketInfo>, setTicketPro: SetTicketPro, orderNo: String, type: String, index: Int, listener: PrintStatusListener) {
        // An empty list returns before a printer is created, and the listener is not called.
        if (data.size == 0) return
        // Only the values 2 and 3 print anything; any other count leaves w at 0, so the sleep
        // below is 1000 ms plus PRINT_SLEEP_TIME.
        val ticketCount = BaseApplication.instance.printCount
        val printer  = zpPrinter()
        for (i in index until data.size) {
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                // Each print call overwrites this value, so only the last copy's result sets the
                // wait.
                var w = 0
                val bean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context, data[i], orderNo, type)
                for (printPage in 0 until ticketCount) {
                    //打印2份
                    if (ticketCount == 2) {
                        // The union label is chosen per copy, so each of the two copies carries a
                        // different label from get2UnionName.
                        bean.union = PrintDataUtil.get2UnionName(printPage)
                        w = ZpTicketPrintUtils.printNormalTicket(printer,bean, true, true, false)
                        //打印3份
                    } else if (ticketCount == 3) {
                        bean.union = PrintDataUtil.get3UnionName(printPage)
                        // With three copies, copy 0 uses printNormalTicket and copies 1 and 2 use
                        // printCheckTicket.
                        if (printPage == 0) {
                            w = ZpTicketPrintUtils.printNormalTicket(printer,bean, false, true, false)
                        } else {//其他联
                            w = ZpTicketPrintUtils.printCheckTicket(printer,bean, true, false)
                        }
                    }
                }
                try {
                    // Integer division rounds the wait down to whole 300-unit steps, plus one
                    // step. For example, w = 650 gives 650/300 = 2, then 2 + 1 = 3, so the thread
                    // sleeps 3000 ms plus PRINT_SLEEP_TIME. An interrupt is only logged, and the
                    // loop continues.
                    Thread.sleep(((w / 300 + 1) * 1000).toLong() + PosConstants.PRINT_SLEEP_TIME)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (printStatus == 1) {
                // Passing i lets a retry restart at this ticket, so tickets already printed are
                // not printed again.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }

        //打印汇总联
        var h = ZpPrintUtils.getTextHeight(2,0,"-----------汇总联-----------",10)
        // This measuring pass must list the same lines in the same order as the drawing pass;
        // otherwise the page height set below will not fit the drawn text.
        h = ZpPrintUtils.getTextHeight(2,0," ",h)
        h = ZpPrintUtils.getTextHeight(2,0,"套票ID:${setTicketPro.setTicketId}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"套票名称:${setTicketPro.setTicketName}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"套票类型:${setTicketPro.setTicketType}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"套票价格:${setTicketPro.totalTicketPrice}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"支付方式:${DataUtils.getPayType(type)}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"出发城市:${setTicketPro.departCity}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"到达城市:${setTicketPro.arriveCity}",h)
        h = ZpPrintUtils.getTextHeight(2,0,"---------------------------",h)

        // The page is 580 wide, and its height is the measured height plus a 40 margin.
        printer.pageSetup(580, h+40)

        // Drawing restarts at y = 10, the same starting point used for measuring.
        h = ZpPrintUtils.drawText(printer, 2,2,0, "-----------汇总联-----------",10)
        h = ZpPrintUtils.drawText(printer, 1,2,0, " ",h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"套票ID:${setTicketPro.setTicketId}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"套票名称:${setTicketPro.setTicketName}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"套票类型:${setTicketPro.setTicketType}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"套票价格:${setTicketPro.totalTicketPrice}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"支付方式:${DataUtils.getPayType(type)}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"出发城市:${setTicketPro.departCity}", h)
        h = ZpPrintUtils.drawText(printer, 1,2,0,"到达城市:${setTicketPro.arriveCity}", h)
        h = ZpPrintUtils.drawText(printer, 2,2,0,"---------------------------", h)

        ZpPrintUtils.print( printer.print(0,0))
        // Success is reported before printer.end() is called.
        PrintAction.printSuccess(context, listener)//打印成功
        printer.end()
    }
}
