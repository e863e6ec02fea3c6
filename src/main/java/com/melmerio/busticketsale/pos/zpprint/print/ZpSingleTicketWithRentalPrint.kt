/*
 * Prints one combined ticket with rental for a whole list of ticket records, in printCount copies
 * on the zpPrinter. A single bean is built from the full list before printer status is read. The
 * copies are printed only if that single status check returns 0.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpSingleTicketWithRentalPrint {
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        listener: PrintStatusListener
    ) {
        if (printTicketInfo.size == 0) {
            return
        }
        val printCount = BaseApplication.getInstance().printCount
        // One bean covers every entry in printTicketInfo, so the copies below differ only in the
        // union name set on it.
        val printTicketBean = PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(
            context,
            printTicketInfo,
            orderNo,
            payType
        )
        val mPrintService = zpPrinter()
        val print_status = mPrintService.printStatus()
        if (print_status == 0) {
            // With printCount 3, the first copy is the normal ticket and the rest are check
            // tickets. Any count other than 2 or 3 prints nothing, yet success is still reported
            // below.
            for (i in 0 until printCount) {
                if(printCount == 2){
                    val unionName = PrintDataUtil.get2UnionName(i)
                    printTicketBean.union = unionName
                    ZpTicketPrintUtils.printNormalTicketWithRental(mPrintService, printTicketBean, true, false);
                }else if(printCount == 3){
                    val unionName = PrintDataUtil.get3UnionName(i)
                    printTicketBean.union = unionName
                    if (i == 0) {
                        ZpTicketPrintUtils.printNormalTicketWithRental(mPrintService, printTicketBean, false, false)
                    }else{
                        ZpTicketPrintUtils.printCheckTicketWithRental(mPrintService, printTicketBean, false)
                    }
                }
            }
            PrintAction.printSuccess(context, listener)
            mPrintService.end()
        }else if(print_status == 1){//缺纸
            // Retry index 0, because the whole list prints as one ticket.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        }else{//打印失败
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }

}
