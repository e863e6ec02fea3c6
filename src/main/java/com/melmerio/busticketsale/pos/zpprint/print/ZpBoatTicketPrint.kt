/*
 * Prints boat tickets from index on, two copies per ticket with different union labels. Printer
 * status is checked before each ticket. Between tickets the code pauses for a time based on the
 * height of the last copy, and after the last ticket it reports success and ends the printer.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpBoatTicketPrint {
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        // An empty list returns without calling the listener.
        if (printTicketInfo.size == 0)
            return
        val printer: zpPrinter = zpPrinter()
        for (i in index..(printTicketInfo.size - 1)) {
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                val pringTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(
                    context,
                    printTicketInfo.get(i),
                    orderNo,
                    payType
                )
                var lastHeight = 0

                // Copy 0 carries the first label and copy 1 the second, and both use
                // printBoatTicket with the same flags. This inner i shadows the ticket index.
                for (i in 0..1){
                    when(i){
                        0 -> pringTicketBean.union = "報銷憑證"
                        else -> pringTicketBean.union = "乘船券"
                    }
                    //乘船券
                    lastHeight = ZpTicketPrintUtils.printBoatTicket(printer,pringTicketBean,true,false,false)
                }
                if (i == printTicketInfo.size-1){
                    PrintAction.printSuccess(context,listener)
                    printer.end()
                }else{
                    try {
                        // The extra wait is (lastHeight/300 + 1) seconds, so a height of 450 adds
                        // 2000 ms.
                        Thread.sleep(PosConstants.PRINT_SLEEP_TIME+(lastHeight/300+1)*1000L)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }else if (printStatus == 1) {
                // Passing i lets a reprint start again at this ticket.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }
}
