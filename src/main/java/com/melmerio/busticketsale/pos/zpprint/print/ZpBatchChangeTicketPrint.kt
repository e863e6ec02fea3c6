/*
 * Prints the reissued tickets in rsp2019 from a given position, checking printer status before
 * each ticket and printing printCount copies of it. Status 0 prints the ticket, then either
 * reports success after the last ticket or pauses so the printer can finish. Status 1 ends the
 * printer and asks for a reprint from the same ticket. Any other status ends it and reports
 * failure.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2019.RSP2019
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import zpSDK.zpSDK.zpPrinter

object ZpBatchChangeTicketPrint {
    fun print(
        context: Context,
        rsp2019: RSP2019,
        index: Int,
        listener: PrintStatusListener
    ) {
        // Read once per call, so a change during printing does not affect the copy count.
        var printNum = BaseApplication.instance.printCount
        // An empty list returns without calling the listener.
        if (rsp2019.resignTicketInfo.size == 0)
            return
        val printer: zpPrinter = zpPrinter()
        for (i in index..(rsp2019.resignTicketInfo.size - 1)) {
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                val pringTicketBean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(
                    context,
                    rsp2019.resignOrderNo,
                    rsp2019.chargeCurrency,
                    rsp2019.resignTicketInfo.get(i)
                )
                var lastHeight = 0
                // This inner i shadows the ticket index and counts copies. Only 2 or 3 copies
                // print anything; other counts leave lastHeight at 0.
                for (i in 0..(printNum - 1)){
                    if (printNum == 2){
                        pringTicketBean.union = PrintDataUtil.get2UnionName(i)
                        lastHeight = ZpTicketPrintUtils.printNormalTicket(
                            printer,
                            pringTicketBean,
                            true,
                            false,
                            true
                        )
                    }else if(printNum == 3){
                        pringTicketBean.union = PrintDataUtil.get3UnionName(i)
                        // With three copies, the first is the full ticket and the other two use
                        // the check layout.
                        if (i == 0){
                            lastHeight = ZpTicketPrintUtils.printNormalTicket(
                                printer,
                                pringTicketBean,
                                true,
                                false,
                                true
                            )
                        }else{
                            //查验联
                            lastHeight = ZpTicketPrintUtils.printCheckTicket(printer, pringTicketBean, false, true)
                        }
                    }

                }
                if (i == rsp2019.resignTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                } else {
                    try {
                        // The pause grows with the last copy's height: PRINT_SLEEP_TIME plus
                        // (lastHeight/300 + 1) seconds, so a height of 650 adds 3000 ms.
                        Thread.sleep(
                            PosConstants.PRINT_SLEEP_TIME + (lastHeight / 300 + 1) * 1000L
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (printStatus == 1) {
                printer.end()
                // Passing i lets a reprint resume at this ticket, none of whose copies were
                // printed.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                printer.end()
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }
}
