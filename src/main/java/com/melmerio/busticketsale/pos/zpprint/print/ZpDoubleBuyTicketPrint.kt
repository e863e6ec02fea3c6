/*
 * Prints a batch of ticket records on one zpPrinter, each record in printCount copies, starting at
 * the record given by index. The status is checked before every record, so running out of paper or
 * a failure partway through stops the loop at that record. On status 1 the current record's index
 * goes to noPaperAndPrintAgain, so a later call can resume from there. Between records the thread
 * sleeps for a time derived from the last print call's return value. Success is reported, and the
 * session ended, only after the final record.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBean
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpDoubleBuyTicketPrint {
    fun print(
        context: Context, printTicketInfo: ArrayList<PrintTicketInfo>, index: Int,
        listener: PrintStatusListener
    ) {
        // An empty list returns at once, without reporting anything to the listener.
        if (printTicketInfo.size == 0) return
        val printCount: Int = BaseApplication.getInstance().printCount

        val zpPrinter: zpPrinter = zpPrinter()

        // Starting at index lets a resumed run skip records that were already printed; an index at
        // or beyond size runs the loop zero times and reports nothing.
        var i = index
        val size: Int = printTicketInfo.size
        while (i < size) {
            val printStatus: Int = zpPrinter.printStatus()
            if (printStatus == 0) {
                // A fresh bean is built for each record and then reused across that record's
                // copies, with only its union and date changed.
                val printTicketBean: PrintTicketBean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(
                    context, printTicketInfo[i]
                )
                // Holds the return value of this record's last print call, which sets the pause
                // before the next record.
                var sleepTime = 0
                for (j in 0 until printCount) {
                    if (printCount == 2) {
                        val union: String = PrintDataUtil.get2UnionName(j)
                        printTicketBean.setUnion(union)
                        // A record whose isVoucher is "1" prints its effectiveDate; any other
                        // value prints the departure date and time joined by two spaces.
                        sleepTime = if ("1" == printTicketInfo[i].isVoucher) {
                            printTicketBean.setDate(printTicketInfo[i].effectiveDate)
                            ZpTicketPrintUtils.printNormalTicket(zpPrinter, printTicketBean, true, true, false)
                        } else {
                            printTicketBean.setDate(
                                printTicketInfo[i].departureDate + "  " + printTicketInfo[i].departureTime
                            )
                            ZpTicketPrintUtils.printNormalTicket(zpPrinter, printTicketBean, true, false, false)
                        }
                    } else if (printCount == 3) {
                        val union: String = PrintDataUtil.get3UnionName(j)
                        printTicketBean.setUnion(union)
                        // For three copies, copy 0 uses the normal layout and the rest use the
                        // check layout; the voucher flag goes in the fourth argument of
                        // printNormalTicket but the third of printCheckTicket.
                        if (j == 0) {
                            if ("1" == printTicketInfo[i].isVoucher) {
                                printTicketBean.setDate(printTicketInfo[i].effectiveDate)
                                sleepTime = ZpTicketPrintUtils.printNormalTicket(
                                    zpPrinter, printTicketBean, false, true, false
                                )
                            } else {
                                printTicketBean.setDate(
                                    printTicketInfo[i].departureDate + "  " + printTicketInfo[i].departureTime
                                )
                                sleepTime = ZpTicketPrintUtils.printNormalTicket(
                                    zpPrinter, printTicketBean, false, false, false
                                )
                            }
                        } else {
                            if ("1" == printTicketInfo[i].isVoucher) {
                                printTicketBean.setDate(printTicketInfo[i].effectiveDate)
                                sleepTime = ZpTicketPrintUtils.printCheckTicket(zpPrinter, printTicketBean, true, false)
                            } else {
                                printTicketBean.setDate(
                                    printTicketInfo[i].departureDate + "  " + printTicketInfo[i].departureTime
                                )
                                sleepTime = ZpTicketPrintUtils.printCheckTicket(zpPrinter, printTicketBean, false, false)
                            }
                        }
                    }
                }
                // Only the last record reports success and ends the session, so the printer stays
                // open for the records in between.
                if (i == printTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)
                    zpPrinter.end()
                } else {
                    // Integer division turns sleepTime into whole 300-unit steps plus one, then
                    // converts them to seconds; for example, sleepTime 650 gives (2 + 1) * 1000 =
                    // 3000 ms plus PRINT_SLEEP_TIME.
                    try {
                        // Wait in proportion to the printed length before the next ticket
                        Thread.sleep(((sleepTime / 300 + 1) * 1000).toLong() + PosConstants.PRINT_SLEEP_TIME)
                    } catch (e: Exception) {
                        // A failed or interrupted sleep is only logged, and the loop goes on to
                        // the next record.
                        e.printStackTrace()
                    }
                }
            } else if (printStatus == 1) {
                // The loop stops here. Printing resumes from this ticket through noPaperAndPrintAgain.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                // Any other status ends the batch here, and records from i onward are not printed.
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
            i++
        }
    }
}
