/*
 * Sends a batch of sold network tickets to the zpSDK printer one ticket at a time, turning each
 * SelledTicketInfo into a PrintTicketBean and passing it to ZpTicketPrintUtils layouts. Printer
 * status is checked before every ticket, so paper-out or any other error ends the batch through
 * PrintAction. Between tickets the thread sleeps for a time that grows with the printed length.
 * Success is reported, and the printer ended, only after the last ticket. One bean is reused for
 * all copies of a ticket, with union and date rewritten before each copy.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintBxBean
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBean
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import zpSDK.zpSDK.zpPrinter

/**
 * @description: 网络票打印
 */
object ZpNetTicketPrint {
    /**
     * Prints each sold ticket in list order. A ticket with status "1" gets printCount copies, and
     * any other status gets one reimbursement copy. Paper-out or failure is reported once and
     * stops the loop.
     */
    fun print(
        context: Context,
        selledTicketInfo: ArrayList<SelledTicketInfo>,
        orderNo: String,
        listener: PrintStatusListener
    ) {
        // Read once per call; it sets how many copies a status "1" ticket gets and which
        // union-name table is used.
        val printCount = BaseApplication.getInstance().printCount
        //没有票，结束
        if (selledTicketInfo.size == 0) {
            // An empty list returns without calling the listener, so the caller gets no success or
            // failure callback.
            return
        }
        // One printer object serves the whole batch; it is ended only on the success path after
        // the last ticket.
        val printer = zpPrinter()
        var ret: Int
        val count = selledTicketInfo.size
        for (i in 0 until count) {
            // Status is checked per ticket, not per copy: 0 prints, 1 means paper out, and any
            // other value is failure.
            ret = printer.printStatus()
            // Holds the length returned by the last layout call for this ticket. It stays 0 if
            // nothing was printed, which gives the shortest wait below.
            var printLength = 0
            if (ret == 0) {
                var netTicketBean: PrintTicketBean =
                    PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo[i], orderNo)
                if (TextUtils.equals("1", selledTicketInfo[i].ticketStatus)) {
                    // With a printCount other than 2 or 3, neither branch below runs, so no copy
                    // is printed for this ticket, yet the loop still goes on to the next one.
                    for (u in 0 until printCount) {
                        // The first copy is printed without the 網絡取票 title, and later copies
                        // include it.
                        val showExplain = u != 0
                        if (printCount == 2) {
                            val unionName = PrintDataUtil.get2UnionName(u)
                            netTicketBean.union = unionName
                            // Voucher tickets show effectDate and are laid out as open tickets;
                            // other tickets show departure date and time joined by two spaces.
                            if ("1" == selledTicketInfo[i].isVoucher) {
                                netTicketBean.date =
                                    selledTicketInfo[i].effectDate
                                printLength = ZpTicketPrintUtils.printNormalTicket(
                                    printer,
                                    netTicketBean,
                                    hasQRCode = true,
                                    isOpenTicket = true,
                                    isChangeTicket = false,
                                    isTitle = showExplain
                                )
                            } else {
                                netTicketBean.date =
                                    selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime
                                printLength = ZpTicketPrintUtils.printNormalTicket(
                                    printer,
                                    netTicketBean,
                                    hasQRCode = true,
                                    isOpenTicket = false,
                                    isChangeTicket = false,
                                    isTitle = showExplain
                                )
                            }
                        } else if (printCount == 3) {
                            val unionName = PrintDataUtil.get3UnionName(u)
                            netTicketBean.union = unionName
                            // Of three copies, only the first is a full ticket with a QR code;
                            // copies 1 and 2 use the check-ticket layout, which takes no QR flag.
                            if (u == 0) {
                                if ("1" == selledTicketInfo[i].isVoucher) {
                                    netTicketBean.date =
                                        selledTicketInfo[i].effectDate
                                    printLength = ZpTicketPrintUtils.printNormalTicket(
                                        printer,
                                        netTicketBean,
                                        hasQRCode = true,
                                        isOpenTicket = true,
                                        isChangeTicket = false,
                                        isTitle = showExplain
                                    )
                                } else {
                                    netTicketBean.date =
                                        selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime
                                    printLength = ZpTicketPrintUtils.printNormalTicket(
                                        printer,
                                        netTicketBean,
                                        hasQRCode = true,
                                        isOpenTicket = false,
                                        isChangeTicket = false,
                                        isTitle = showExplain
                                    )
                                }
                            } else {
                                if ("1" == selledTicketInfo[i].isVoucher) {
                                    netTicketBean.date =
                                        selledTicketInfo[i].effectDate
                                    printLength = ZpTicketPrintUtils.printCheckTicket(
                                        printer,
                                        netTicketBean,
                                        isOpenTicket = true,
                                        isChangeTicket = false,
                                        isTitle = showExplain
                                    )
                                } else {
                                    netTicketBean.date =
                                        selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime
                                    printLength = ZpTicketPrintUtils.printCheckTicket(
                                        printer,
                                        netTicketBean,
                                        isOpenTicket = false,
                                        isChangeTicket = false,
                                        isTitle = showExplain
                                    )
                                }
                            }
                        }
                    }
                } else {
                    //报销票
                    val bxBean = PrintBxBean(
                        selledTicketInfo[i].ticketStatus,
                        selledTicketInfo[i].verifyTimeS,
                        selledTicketInfo[i].verifyOperNoS,
                        selledTicketInfo[i].verifyTimeE,
                        selledTicketInfo[i].verifyOperNoE
                    )
                    // Reimbursement copies always take the first name from the two-copy union
                    // table, whatever printCount is.
                    val unionName = PrintDataUtil.get2UnionName(0)
                    netTicketBean.union = unionName
                    if ("1" == selledTicketInfo[i].isVoucher) {
                        netTicketBean.date = selledTicketInfo[i].effectDate
                    } else {
                        netTicketBean.date =
                            selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime
                    }
                    printLength =
                        ZpTicketPrintUtils.printBxNormalTicket(printer, netTicketBean, bxBean, false, true)
                }
                // Success is reported only once the last ticket has been sent; earlier tickets
                // fall through to the wait.
                if (i == selledTicketInfo.size - 1) {  //最后一张票
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                } else {
                    try {
                        // The wait is one second plus one more second per full 300 units of
                        // printLength, then PRINT_SLEEP_TIME is added. For example, 650 gives
                        // (650/300+1)*1000 = 3000 ms, and 0 gives 1000 ms.
                        Thread.sleep(
                            ((printLength / 300 + 1) * 1000).toLong() + PosConstants.PRINT_SLEEP_TIME
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (ret == 1) {  //缺纸
                //缺纸回调
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                // Stops at ticket i, the index just passed to the callback, so that ticket and all
                // later ones are left unprinted.
                return
            } else {
                //打印失败回调
                PrintAction.printFailed(context, listener, "打印失败")
                // Any other status ends the batch at once with the failure callback.
                return
            }
        }
    }
}
