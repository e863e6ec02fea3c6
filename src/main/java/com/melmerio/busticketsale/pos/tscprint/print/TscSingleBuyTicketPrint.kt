/*
 * Prints bus tickets on the TSC printer, one page per ticket, starting at a given position in the
 * list. For each ticket it checks the printer status, builds a print bean through
 * PrintTicketBeanUtils, measures the copies with TscTicketPrintHeightUtils, sets up the page,
 * draws the same copies with TscTicketPrintUtils and prints. The number of copies comes from
 * BaseApplication.printCount. The copy label on the bean is rewritten before each copy in both
 * passes, so measuring and drawing see the same text.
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

object TscSingleBuyTicketPrint {

    /**
     * index is the first ticket to print; if it is at or past the list size, the loop does nothing
     * and the listener is never called.
     */
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        val union = BaseApplication.getInstance().printCount
        // An empty list returns without notifying the listener.
        if (printTicketInfo.size == 0)
            return
        val tscPrinter = TscPrinter()

        for (i in index until printTicketInfo.size) {
            // The status is checked before every ticket, so a paper-out or fault between tickets
            // stops the batch at that ticket.
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                var second = 50
                var width = 80

                var printTicketBean =
                    PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, printTicketInfo[i], orderNo, payType)
                //先计算页面高度
                for (j in 0 until union) {
                    if (union == 2) {
                        printTicketBean.union = PrintDataUtil.get2UnionName(j)
                        second = TscTicketPrintHeightUtils.printNormalTicketHeight(second, printTicketBean, true, false, false, false)
                    } else if (union == 3) {
                        printTicketBean.union = PrintDataUtil.get3UnionName(j)
                        if (j == 0) {
                            second = TscTicketPrintHeightUtils.printNormalTicketHeight(second, printTicketBean, false, false, false, false)
                        } else {
                            second = TscTicketPrintHeightUtils.printCheckTicketHeight(second, printTicketBean, false, false, false)
                        }
                    }
                }
                // 100 is added below the last copy; for example, copies ending at 950 give 1050
                // and a page length of 1050 / 8 = 131.
                val tempHeight = second + 100

                tscPrinter.pageSetup(width, tempHeight / 8)

                //再从顶部开始绘制
                second = 50
                for (j in 0 until union) {
                    if (union == 2) {
                        printTicketBean.union = PrintDataUtil.get2UnionName(j)
                        second = TscTicketPrintUtils.printNormalTicket(
                            second, tscPrinter, printTicketBean, true, false, false, false
                        )
                    } else if (union == 3) {
                        printTicketBean.union = PrintDataUtil.get3UnionName(j)
                        if (j == 0) {
                            second = TscTicketPrintUtils.printNormalTicket(
                                second, tscPrinter, printTicketBean, false, false, false, false
                            )
                        } else {
                            second = TscTicketPrintUtils.printCheckTicket(
                                second, tscPrinter, printTicketBean, false, false, false
                            )
                        }
                    }
                }
                tscPrinter.print(true)
                // Success is reported once, after the last ticket's page is sent.
                if (i == printTicketInfo.size - 1) {//最所有票打印成功
                    PrintAction.printSuccess(context, listener)
                }
            } else if (TextUtils.equals("4", status)) {
                // i is the first unprinted ticket, and break stops the batch so no later ticket is
                // sent.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                break
            } else {
                PrintAction.printFailed(context, listener, "打印失败:${TscPrinter.getStatusStr(status)}")
                // Tickets before i have already been printed, but no success is reported for them.
                break
            }
        }

    }
}
