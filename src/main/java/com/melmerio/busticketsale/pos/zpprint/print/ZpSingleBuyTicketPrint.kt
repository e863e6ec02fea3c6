/*
 * Prints a list of sold tickets one at a time on the zpPrinter, each in as many copies as the
 * application's printCount. For each ticket it checks printer status, builds a print bean with
 * PrintTicketBeanUtils and prints the copies through ZpTicketPrintUtils. After the last ticket it
 * reports success; before each other ticket it sleeps the calling thread. If paper runs out, the
 * loop stops and the current position is handed to PrintAction; any other failure also stops the
 * loop.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.zpprint.ZpTicketPrintUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpSingleBuyTicketPrint {
    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        val printCount = BaseApplication.getInstance().printCount
        if (printTicketInfo.size == 0) {
            return
        }
        val mPrintService = zpPrinter()
        val count: Int = printTicketInfo.size
        // Starting at index lets a retry skip tickets already printed. If index is at or beyond
        // the list size, nothing prints and the listener is never called.
        for (i in index until count) {
            // Status is read once per ticket, not once per copy.
            val print_status = mPrintService.printStatus()
            if (print_status == 0) {
                var sleepTime = 0
                var printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(
                    context,
                    printTicketInfo[i],
                    orderNo,
                    payType
                )
                // Only printCount 2 and 3 print anything; for any other value this loop does
                // nothing and sleepTime stays 0. The same bean is reused for every copy, and only
                // its union name changes.
                for (j in 0 until printCount) {
                    if (printCount == 2) {
                        val unionName = PrintDataUtil.get2UnionName(j)
                        printTicketBean.union = unionName
                        sleepTime = ZpTicketPrintUtils.printNormalTicket(
                            mPrintService,
                            printTicketBean,
                            true,
                            false,
                            false
                        )
                    } else if (printCount == 3) {
                        val unionName = PrintDataUtil.get3UnionName(j)
                        printTicketBean.union = unionName
                        // With three copies, the first is a normal ticket and the second and third
                        // are check tickets. sleepTime keeps only the last copy's return value.
                        sleepTime = if (j == 0) {
                            ZpTicketPrintUtils.printNormalTicket(
                                mPrintService,
                                printTicketBean,
                                false,
                                false,
                                false
                            )
                        }else {
                            ZpTicketPrintUtils.printCheckTicket(
                                mPrintService,
                                printTicketBean,
                                false,
                                false
                            )
                        }
                    }
                }
                if (i == count -1) {//最后一张打印完成
                    PrintAction.printSuccess(context, listener)
                    mPrintService.end()
                }else{
                    //睡眠
                    try {
                        // The wait grows in whole seconds through integer division. A sleepTime of
                        // 650 gives 650/300 = 2, so (2+1)*1000 = 3000 ms plus PRINT_SLEEP_TIME.
                        // Any value below 300 still waits 1000 ms plus the constant.
                        Thread.sleep((sleepTime / 300 + 1) * 1000 + PosConstants.PRINT_SLEEP_TIME)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else if(print_status == 1){//缺纸
                // Passing i makes the retry start again at this ticket, and the return stops all
                // later tickets.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            }else{//打印失败
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }
}
