/*
 * Prints each sold ticket in the list as its own page on a TSC printer, checking printer status
 * before every ticket. For each ticket it builds a PrintTicketBean, then runs a measuring pass
 * through TscTicketPrintHeightUtils to total the page height, sets the page size from that total,
 * and runs a drawing pass through TscTicketPrintUtils that repeats the same branching and flags
 * before printing. The two passes must stay in step: the same bean fields, flags and call order in
 * both, or the page size will not fit what is drawn. Status "0" prints, "4" reports no paper and
 * stops, and any other status reports failure and stops.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintBxBean
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBean
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

import java.util.ArrayList

/**
 * Holds no fields of its own, so calls share no state here; each print call creates its own
 * TscPrinter.
 */
object TscNetTicketPrint {

    /**
     * The listener gets at most one callback per call: success after the last ticket, or a
     * no-paper or failure report at the first bad status; an empty list returns with no callback
     * at all.
     */
    fun print(
        context: Context,
        selledTicketInfo: ArrayList<SelledTicketInfo>,
        orderNo: String,
        listener: PrintStatusListener
    ) {
        // Read once per call; the copy loops below only act for 2 or 3. With any other value the
        // loop runs but no when branch matches, so a normal ticket keeps printHeight 50 and gets a
        // page of (100 + 50) / 8 = 18 with nothing drawn on it, and it is still printed.
        val print_count = BaseApplication.getInstance().printCount
        if (selledTicketInfo.size == 0) return
        // One printer object is reused for every ticket; pageSetup is called again per ticket
        // before any drawing, so each page is sized on its own.
        val printer = TscPrinter()
        val ticketCount = selledTicketInfo.size
        for (index in 0 until ticketCount) {
            // Status is queried before each ticket, not once for the batch, so a problem found
            // partway stops at that index after the earlier tickets have already been printed.
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) { //打印机状态正常打印数据
                // Built once per ticket and then changed in place: union and date are rewritten
                // before every height and print call, so neither pass relies on values left by the
                // other.
                val netTicketBean: PrintTicketBean =
                    PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo[index], orderNo)
                // The height helpers take the running total and return it with their section
                // added; the start of 50 matches y = 50 in the drawing pass.
                var printHeight = 50
                if (TextUtils.equals("1", selledTicketInfo[index].ticketStatus)) {//正常票
                    for (i in 0 until print_count) {
                        // The first copy (i = 0) passes false and every later copy passes true.
                        val printStation = i != 0
                        // With two copies, both are full tickets measured by
                        // printNormalTicketHeight and differ only in the union name for index i.
                        when (print_count) {
                            2 -> {
                                netTicketBean.union = PrintDataUtil.get2UnionName(i)
                                // Vouchers use effectDate and pass true as the fourth flag; other
                                // tickets join departureDate and departureTime with two spaces and
                                // pass false.
                                if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                    netTicketBean.date = selledTicketInfo[index].effectDate
                                    printHeight = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                        printHeight,
                                        netTicketBean,
                                        true,
                                        true,
                                        false,
                                        printStation
                                    )
                                } else { //普通票
                                    netTicketBean.date =
                                        selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                    printHeight = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                        printHeight,
                                        netTicketBean,
                                        true,
                                        false,
                                        false,
                                        printStation
                                    )
                                }
                            }
                            3 -> {
                                netTicketBean.union = PrintDataUtil.get3UnionName(i)
                                // With three copies, only the first is a full ticket; copies 1 and
                                // 2 are measured as check stubs. For example, a paper ticket adds
                                // one printNormalTicketHeight and then two printCheckTicketHeight
                                // sections to the total.
                                if (i == 0) { //整票
                                    if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                        netTicketBean.date = selledTicketInfo[index].effectDate
                                        printHeight = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                            printHeight,
                                            netTicketBean,
                                            true,
                                            true,
                                            false,
                                            printStation
                                        )
                                    } else { //普通票
                                        netTicketBean.date =
                                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                        printHeight = TscTicketPrintHeightUtils.printNormalTicketHeight(
                                            printHeight,
                                            netTicketBean,
                                            true,
                                            false,
                                            false,
                                            printStation
                                        )
                                    }
                                } else {
                                    if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                        netTicketBean.date = selledTicketInfo[index].effectDate
                                        // For check stubs, vouchers pass true (free ticket) and paper
                                        // tickets pass false. The printing pass uses the same
                                        // split, which keeps the measured height matching.
                                        printHeight = TscTicketPrintHeightUtils.printCheckTicketHeight(
                                            printHeight,
                                            netTicketBean,
                                            true,
                                            false,
                                            printStation
                                        )
                                    } else { //普通票
                                        netTicketBean.date =
                                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                        printHeight = TscTicketPrintHeightUtils.printCheckTicketHeight(
                                            printHeight,
                                            netTicketBean,
                                            false,
                                            false,
                                            printStation
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else { // 非正常状态票，附带核验信息
                    // Any status other than "1" gives one section carrying the ticket status and
                    // the verification times and operators, however large print_count is.
                    val printBxBean = PrintBxBean(
                        selledTicketInfo[index].ticketStatus,
                        selledTicketInfo[index].verifyTimeS,
                        selledTicketInfo[index].verifyOperNoS,
                        selledTicketInfo[index].verifyTimeE,
                        selledTicketInfo[index].verifyOperNoE
                    )
                    // The union name is fixed at index 0 of the two-copy names here, whatever
                    // print_count is.
                    netTicketBean.union = PrintDataUtil.get2UnionName(0)
                    if ("1" == selledTicketInfo[index].isVoucher) {
                        netTicketBean.date = selledTicketInfo[index].effectDate
                    } else {
                        netTicketBean.date =
                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                    }
                    // These flags (false, true) must match the printBxNormalTicket call in the
                    // drawing pass.
                    printHeight = TscTicketPrintHeightUtils.printBxNormalTicketHeight(
                        printHeight,
                        netTicketBean,
                        printBxBean,
                        false,
                        true
                    )
                }
                // The width is fixed at 80; the height adds 100 to the measured total and divides
                // by 8 in integer arithmetic, so a total of 450 gives 550 / 8 = 68, with the
                // remainder dropped.
                printer.pageSetup(80, ((100 + printHeight) / 8))
                // Drawing starts at the same offset the measuring pass started from, so each
                // section lands where its height was counted.
                var y = 50
                if (TextUtils.equals("1", selledTicketInfo[index].ticketStatus)) {//正常票
                    // Mirrors the measuring loop branch for branch; a change to a flag or a date
                    // rule above must be made here too.
                    for (i in 0 until print_count) {
                        val printStation = i != 0
                        when (print_count) {
                            2 -> {
                                // The union name is set again because the measuring pass left the
                                // last copy's name on the bean.
                                netTicketBean.union = PrintDataUtil.get2UnionName(i)
                                if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                    netTicketBean.date = selledTicketInfo[index].effectDate
                                    y = TscTicketPrintUtils.printNormalTicket(
                                        y,
                                        printer,
                                        netTicketBean,
                                        true,
                                        true,
                                        false,
                                        printStation
                                    )
                                } else { //普通票
                                    netTicketBean.date =
                                        selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                    y = TscTicketPrintUtils.printNormalTicket(
                                        y,
                                        printer,
                                        netTicketBean,
                                        true,
                                        false,
                                        false,
                                        printStation
                                    )
                                }
                            }
                            3 -> {
                                netTicketBean.union = PrintDataUtil.get3UnionName(i)
                                // The first of three copies is drawn as a full ticket; the copies
                                // after it are drawn as check stubs.
                                if (i == 0) { //整票
                                    if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                        netTicketBean.date = selledTicketInfo[index].effectDate
                                        y = TscTicketPrintUtils.printNormalTicket(
                                            y,
                                            printer,
                                            netTicketBean,
                                            true,
                                            true,
                                            false,
                                            printStation
                                        )
                                    } else { //普通票
                                        netTicketBean.date =
                                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                        y = TscTicketPrintUtils.printNormalTicket(
                                            y,
                                            printer,
                                            netTicketBean,
                                            true,
                                            false,
                                            false,
                                            printStation
                                        )
                                    }
                                } else {
                                    if ("1" == selledTicketInfo[index].isVoucher) { //电子票
                                        netTicketBean.date = selledTicketInfo[index].effectDate
                                        // Passes true for vouchers and false for paper tickets,
                                        // the same split used by printCheckTicketHeight above.
                                        y = TscTicketPrintUtils.printCheckTicket(
                                            y,
                                            printer,
                                            netTicketBean,
                                            true,
                                            false,
                                            printStation
                                        )
                                    } else { //普通票
                                        netTicketBean.date =
                                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                                        y = TscTicketPrintUtils.printCheckTicket(
                                            y,
                                            printer,
                                            netTicketBean,
                                            false,
                                            false,
                                            printStation
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else { // 非正常状态票，附带核验信息
                    val printBxBean = PrintBxBean(
                        selledTicketInfo[index].ticketStatus,
                        selledTicketInfo[index].verifyTimeS,
                        selledTicketInfo[index].verifyOperNoS,
                        selledTicketInfo[index].verifyTimeE,
                        selledTicketInfo[index].verifyOperNoE
                    )
                    // Uses the same fixed union name and date rule as the measuring branch so the
                    // drawn content matches the measured height.
                    netTicketBean.union = PrintDataUtil.get2UnionName(0)
                    if ("1" == selledTicketInfo[index].isVoucher) {
                        netTicketBean.date = selledTicketInfo[index].effectDate
                    } else {
                        netTicketBean.date =
                            selledTicketInfo[index].departureDate + "  " + selledTicketInfo[index].departureTime
                    }
                    // The returned position is not kept because nothing is drawn after this
                    // section.
                    TscTicketPrintUtils.printBxNormalTicket(
                        y,
                        printer,
                        netTicketBean,
                        printBxBean,
                        false,
                        true
                    )
                }

                // Sends the page only after every section for this ticket is drawn; each ticket is
                // printed separately.
                printer.print(true)
                // Success is reported once, after the last ticket; earlier tickets give no
                // per-ticket callback.
                if (index == selledTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)
                }
            } else if (TextUtils.equals("4", status)) {
                // Passes the index of the ticket that was not printed; the return stops the loop
                // so no later ticket is tried.
                PrintAction.noPaperAndPrintAgain(context, index, listener)
                return
            } else {
                // Any status other than "0" or "4" ends the batch here, and the message adds the
                // printer's description of that status.
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
                return
            }
        }

    }
}
