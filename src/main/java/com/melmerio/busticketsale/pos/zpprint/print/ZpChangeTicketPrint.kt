/*
 * Prints every copy of a change ticket built from an RSP2009 response on one zpPrinter, and
 * reports the outcome to the listener through PrintAction. The printer status is read once before
 * anything is drawn. Status 0 prints all copies and then ends the printer session. Status 1 passes
 * the caller's index to noPaperAndPrintAgain, and any other value reports failure.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBean
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import zpSDK.zpSDK.zpPrinter

object ZpChangeTicketPrint {
    fun print(
        context: Context, rsp2009: RSP2009, index: Int, listener: PrintStatusListener
    ) {
        // The configured copy count sets both the number of loop passes and which union names and
        // ticket layouts are used.
        val printCount: Int = BaseApplication.getInstance().printCount

        // One bean is built once and reused for every copy, and only its union label changes
        // between passes, so setUnion must run before each print call.
        val printTicketBean: PrintTicketBean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, rsp2009)
        val zpPrinter: zpPrinter = zpPrinter()
        val printStatus: Int = zpPrinter.printStatus()
        if (printStatus == 0) {
            val size: Int = printCount
            for (i in 0 until size) {
                if (printCount == 2) {
                    val union: String = PrintDataUtil.get2UnionName(i)
                    printTicketBean.setUnion(union)
                    ZpTicketPrintUtils.printNormalTicket(zpPrinter, printTicketBean, true, false, true)
                } else if (printCount == 3) {
                    val union: String = PrintDataUtil.get3UnionName(i)
                    printTicketBean.setUnion(union)
                    // With three copies, pass 0 uses the normal layout and passes 1 and 2 use the
                    // check-ticket layout; for example, i = 2 takes get3UnionName(2) and then
                    // printCheckTicket.
                    if (i == 0) {
                        ZpTicketPrintUtils.printNormalTicket(zpPrinter, printTicketBean, false, false, true)
                    } else {
                        ZpTicketPrintUtils.printCheckTicket(zpPrinter, printTicketBean, false, true)
                    }
                }
            }
            PrintAction.printSuccess(context, listener)
            zpPrinter.end()
        } else if (printStatus == 1) {
            PrintAction.noPaperAndPrintAgain(context, index, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
