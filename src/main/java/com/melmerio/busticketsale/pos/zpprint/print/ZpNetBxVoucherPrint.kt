/*
 * Prints network tickets and vouchers, one copy per list entry from index on, each labelled with
 * the first three-copy union name. The isVoucher field picks which date goes on the bean and the
 * second flag passed to printNormalTicket. Between tickets the thread sleeps according to the
 * returned width. Unlike the other printers, this one also ends the printer on the no-paper and
 * failure paths, and it prints no summary slip.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

/**
 * description：网络票及凭证打印
 */
object ZpNetBxVoucherPrint {
    /**
     * Prints each ticket from index on, with no summary slip. Success is reported only when the
     * final list entry is printed; the printer is ended then or at the first failing status.
     */
    fun print(context: Context, selledTicketInfo: ArrayList<SelledTicketInfo>, orderNo: String, index: Int, listener: PrintStatusListener) {
        if (selledTicketInfo.size == 0) return
        val printer  = zpPrinter()
        for (i in index until selledTicketInfo.size) {
            val printStatus = printer.printStatus()
            if (printStatus == 0) {
                val bean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo[i], orderNo)
                bean.union = PrintDataUtil.get3UnionName(0)
                var w = 0
                // Writing the comparison as "1" == isVoucher means a null value takes the ticket
                // branch.
                if ("1" == selledTicketInfo[i].isVoucher) {
                    // Vouchers show effectDate and pass true as the second flag.
                    bean.date = selledTicketInfo[i].effectDate
                    w = ZpTicketPrintUtils.printNormalTicket(printer,bean,false,true,false)
                } else {
                    // Tickets show the departure date and time joined by two spaces.
                    bean.date = selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime
                    w = ZpTicketPrintUtils.printNormalTicket(printer,bean,false,false,false)
                }

                // The last entry skips the sleep, since nothing follows it.
                if (i == selledTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)//打印成功
                    printer.end()
                } else {
                    try {
                        // The wait is a whole number of seconds: (w / 300 + 1) seconds, plus
                        // PRINT_SLEEP_TIME.
                        Thread.sleep(((w / 300 + 1) * 1000).toLong() + PosConstants.PRINT_SLEEP_TIME)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (printStatus == 1) {
                // The printer is ended before PrintAction is called, so a retry starting at i
                // works with a fresh zpPrinter.
                printer.end()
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
