/*
 * Prints one page per change-ticket entry of rsp2019, starting at index so a retry can resume,
 * with printCount copies stacked on each page. For each entry it checks printer status and builds
 * the print bean. It then sizes the page with a measuring pass through TscTicketPrintHeightUtils,
 * draws through TscTicketPrintUtils with the same union names and flags, and prints. Status "4"
 * hands the current index to PrintAction.noPaperAndPrintAgain and any other non-"0" status reports
 * failure; both stop the loop.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2019.RSP2019
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

object TscBatchChangeTicketPrint {

    /**
     * 批量改签
     * @param context
     * @param rsp2019
     */
    public fun print(context: Context, rsp2019: RSP2019, index: Int, listener: PrintStatusListener) {
        val printCount = BaseApplication.getInstance().printCount
        // With no entries it returns without calling the listener.
        if (rsp2019.resignTicketInfo.size == 0) {
            return
        }
        val tscPrinter = TscPrinter()
        val size = rsp2019.resignTicketInfo.size
        var i = index
        while (i < size) {
            var height = 50
            // Status is queried before each page, so a paper-out in mid-batch stops at the first
            // unprinted ticket.
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                val bean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(context, rsp2019.resignOrderNo, rsp2019.chargeCurrency, rsp2019.resignTicketInfo.get(i))
                height = 50
                // This inner i is the copy index and shadows the ticket index. With 2 copies both
                // use the normal layout with identical flags; with 3 the first is a normal ticket
                // and the others are check tickets. Any other printCount adds nothing.
                for (i in 0 until printCount) {
                    if (printCount == 2) {
                        val union = PrintDataUtil.get2UnionName(i)
                        bean.setUnion(union)
                        if (i == 0) {
                            height = TscTicketPrintHeightUtils.printNormalTicketHeight(height, bean, true, false, true, false)
                        } else {
                            height = TscTicketPrintHeightUtils.printNormalTicketHeight(height, bean, true, false, true, false)
                        }
                    } else if (printCount == 3) {
                        val union = PrintDataUtil.get3UnionName(i)
                        bean.setUnion(union)
                        if (i == 0) {
                            height = TscTicketPrintHeightUtils.printNormalTicketHeight(height, bean, false, false, true, false)
                        } else {
                            height = TscTicketPrintHeightUtils.printCheckTicketHeight(height, bean, false, true, false)
                        }
                    }
                }
                // Adds a 100 bottom margin. pageSetup then receives the height divided by 8 with
                // integer truncation, e.g. 950 gives 118.
                height += 100

                //设置纸张宽度 80mm
                tscPrinter.pageSetup(80, height / 8)
                // Drawing must restart at the same y of 50 and repeat the measuring loop's
                // branches exactly, or the content will not match the page length set above.
                height = 50
                for (i in 0 until printCount) {
                    if (printCount == 2) {
                        val union = PrintDataUtil.get2UnionName(i)
                        bean.setUnion(union)
                        if (i == 0) {
                            height = TscTicketPrintUtils.printNormalTicket(height, tscPrinter, bean, true, false, true, false)
                        } else {
                            height = TscTicketPrintUtils.printNormalTicket(height, tscPrinter, bean, true, false, true, false)
                        }
                    } else if (printCount == 3) {
                        val union = PrintDataUtil.get3UnionName(i)
                        bean.setUnion(union)
                        if (i == 0) {
                            height = TscTicketPrintUtils.printNormalTicket(height, tscPrinter, bean, false, false, true, false)
                        } else {
                            height = TscTicketPrintUtils.printCheckTicket(height, tscPrinter, bean, false, true, false)
                        }
                    }
                }
                tscPrinter.print(true)
                // Here i is the ticket index again. Success is reported only after the last entry
                // prints, and not at all when index is past the end.
                if (i == rsp2019.resignTicketInfo.size - 1) {
                    PrintAction.printSuccess(context, listener)
                }
            } else if (TextUtils.equals("4", status)) {
                //缺纸
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
                return
            }
            i++
        }
    }
}
