/*
 * Prints multi-purchase bus tickets on a TSC printer over a Bluetooth socket, one page per ticket,
 * starting at a given position in the list. Before each ticket the printer status is read. When
 * the printer is ready, a measuring pass sums the heights of the ticket's sections to size the
 * page, then a drawing pass lays down the same sections in the same order. The section count comes
 * from the application-wide printCount. The listener hears success after the last ticket, or
 * paper-out or failure as soon as either occurs.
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
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

import java.util.ArrayList

/**
 *@function     连购车票打印
 */
object TscDoubleBuyTicketPrint {

    /**
     * index lets a caller resume partway through the list, which is what the paper-out path hands
     * back; an index at or past the end skips the loop, so no listener callback is made.
     */
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        index: Int,
        listener: PrintStatusListener
    ) {
        // An empty list returns without touching the printer or calling the listener.
        if (printTicketInfo.size == 0) {
            return
        }
        // Only 2 and 3 have branches below; any other value measures and draws no sections, yet
        // each ticket still gets a page of (50 + 100) / 8 = 18.
        val printCount = BaseApplication.instance.printCount

        val bluetoothSocket = BluetoothSocket.getInstance()
        val printer = TscPrinter()

        for (i in index until printTicketInfo.size) {
            // Read before every ticket, so paper running out midway is caught before the next
            // page: "0" prints, "4" is handled as no paper, and anything else as a failure.
            val status = bluetoothSocket.queryprinter(100)
            if (TextUtils.equals("0", status)) {
                // This one bean is changed in place across all sections of the ticket, so the
                // union and date set in one section carry into the next.
                val doubleBuyTicketPrintBean =
                    PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, printTicketInfo[i])

                // Starts at 50, the same offset as drawHeight below, so the measured length
                // matches what the drawing pass uses.
                var heightV = 50
                for (section in 0 until printCount) {
                    when (printCount) {
                        2 -> {
                            doubleBuyTicketPrintBean.union = PrintDataUtil.get2UnionName(section)
                            // Vouchers ("1" == isVoucher) show effectiveDate; other tickets show
                            // the departure date and time separated by two spaces.
                            doubleBuyTicketPrintBean.date =
                                if ("1" == printTicketInfo[i].isVoucher) //凭证票打印有效日期
                                    printTicketInfo[i].effectiveDate
                                else
                                    "${printTicketInfo[i].departureDate}  ${printTicketInfo[i].departureTime}"
                            heightV = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                heightV,
                                doubleBuyTicketPrintBean,
                                true,
                                "1" == printTicketInfo[i].isVoucher,
                                false,
                                false
                            )
                        }
                        3 -> {
                            doubleBuyTicketPrintBean.union = PrintDataUtil.get3UnionName(section)

                            // For three parts the date is set only in section 0; the check
                            // sections read the same bean and keep that date.
                            if (section == 0)
                                doubleBuyTicketPrintBean.date =
                                    if ("1" == printTicketInfo[i].isVoucher) //凭证票打印有效日期
                                        printTicketInfo[i].effectiveDate
                                    else
                                        "${printTicketInfo[i].departureDate}  ${printTicketInfo[i].departureTime}"
                            // Section 0 is measured as a full ticket with the first flag false;
                            // sections 1 and 2 use the check-ticket height.
                            heightV = if (section == 0) {
                                TscTicketPrintHeightUtils.printNormalTicketHeight(
                                    heightV,
                                    doubleBuyTicketPrintBean,
                                    false,
                                    "1" == printTicketInfo[i].isVoucher,
                                    false,
                                    false
                                )
                            } else { //检票联
                                TscTicketPrintHeightUtils.printCheckTicketHeight(
                                    heightV,
                                    doubleBuyTicketPrintBean,
                                    "1" == printTicketInfo[i].isVoucher,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }
                //预留高度
                heightV = (heightV + 0) + 100

                //设置打印尺寸
                printer.pageSetup(80, heightV / 8)

                // Must mirror the measuring loop branch for branch, or the content no longer fits
                // the page set above. For example, a measured 900 plus the reserve of 100 gives
                // pageSetup(80, 1000 / 8 = 125), and 1003 would also give 125 by integer division.
                var drawHeight = 50
                for (section in 0 until printCount) {
                    when (printCount) {
                        2 -> {
                            doubleBuyTicketPrintBean.union = PrintDataUtil.get2UnionName(section)
                            doubleBuyTicketPrintBean.date =
                                if ("1" == printTicketInfo[i].isVoucher) //凭证票打印有效日期
                                    printTicketInfo[i].effectiveDate
                                else
                                    "${printTicketInfo[i].departureDate}  ${printTicketInfo[i].departureTime}"
                            drawHeight = TscTicketPrintUtils.printNormalTicket(
                                drawHeight,
                                printer,
                                doubleBuyTicketPrintBean,
                                true,
                                "1" == printTicketInfo[i].isVoucher,
                                false,
                                false
                            )
                        }
                        3 -> {
                            doubleBuyTicketPrintBean.union = PrintDataUtil.get3UnionName(section)
                            if (section == 0)
                                doubleBuyTicketPrintBean.date =
                                    if ("1" == printTicketInfo[i].isVoucher) //凭证票打印有效日期
                                        printTicketInfo[i].effectiveDate
                                    else
                                        "${printTicketInfo[i].departureDate}  ${printTicketInfo[i].departureTime}"
                            drawHeight = if (section == 0) {
                                TscTicketPrintUtils.printNormalTicket(
                                    drawHeight,
                                    printer,
                                    doubleBuyTicketPrintBean,
                                    false,
                                    "1" == printTicketInfo[i].isVoucher,
                                    false,
                                    false
                                )
                            } else { //检票联
                                TscTicketPrintUtils.printCheckTicket(
                                    drawHeight,
                                    printer,
                                    doubleBuyTicketPrintBean,
                                    "1" == printTicketInfo[i].isVoucher,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }

                //打印
                printer.print(true)
                // Only the last ticket reports success; earlier pages report nothing.
                if (i == printTicketInfo.size - 1)
                    PrintAction.printSuccess(context, listener)
            } else if (TextUtils.equals("4", status)) {
                // Passes i so a retry starting at index i reprints only this ticket and the ones
                // after it.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                // Any other status ends the run here, with TscPrinter's text for the status in the
                // message; later tickets are not attempted.
                PrintAction.printFailed(
                    context,
                    listener,
                    "打印失败:${TscPrinter.getStatusStr(status)}"
                )
                return
            }
        }

    }
}
