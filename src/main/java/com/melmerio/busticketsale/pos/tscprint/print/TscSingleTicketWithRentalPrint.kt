/*
 * Prints a purchase that includes rental as one ticket page on the TSC printer, built from the
 * whole ticket list into a single print bean. The printer status is checked once, and only "0"
 * leads to layout. The copies are measured with TscTicketPrintHeightUtils, the page is sized from
 * that total, and the same copies are drawn with TscTicketPrintUtils before printing. The number
 * of copies comes from BaseApplication.printCount, and the bean's copy label is set before each
 * copy in both passes.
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

object TscSingleTicketWithRentalPrint {

    fun print(
        context: Context,
        printTicketInfo: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        listener: PrintStatusListener
    ) {
        // An empty list returns before the bean is built and without notifying the listener.
        if (printTicketInfo.size == 0)
            return
        val union = BaseApplication.getInstance().printCount
        // One bean covers every entry of printTicketInfo, so the whole order goes on one page.
        var printTicketBean =
            PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(
                context,
                printTicketInfo,
                orderNo,
                payType
            )
        val tscPrinter = TscPrinter()
        // The status is checked once, after the bean is built, because only one page is printed.
        val status = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", status)) {
            var second = 50
            var width = 80
            //先计算页面高度
            for (i in 0 until union) {
                if (union == 2) {
                    printTicketBean.union = PrintDataUtil.get2UnionName(i)
                    second = TscTicketPrintHeightUtils.printNormalTicketWithRentalHeight(second, printTicketBean, true, false, false)
                } else if (union == 3) {
                    printTicketBean.union = PrintDataUtil.get3UnionName(i)
                    if (i == 0) {
                        second = TscTicketPrintHeightUtils.printNormalTicketWithRentalHeight(second, printTicketBean, false, false, false)
                    } else {
                        second = TscTicketPrintHeightUtils.printCheckTicketWithRentalHeight(second, printTicketBean, false, false)
                    }
                }
            }
            // 100 is added below the last copy; for example, a measured 800 gives 900 and a page
            // length of 900 / 8 = 112 after integer division.
            val tempHeight = second + 100

            tscPrinter.pageSetup(width, tempHeight / 8)

            //再从顶部开始绘制
            second = 50
            for (i in 0 until union) {
                if (union == 2) {
                    printTicketBean.union = PrintDataUtil.get2UnionName(i)
                    second = TscTicketPrintUtils.printNormalTicketWithRental(
                        second, tscPrinter, printTicketBean, true, false, false
                    )
                } else if (union == 3) {
                    printTicketBean.union = PrintDataUtil.get3UnionName(i)
                    if (i == 0) {
                        second = TscTicketPrintUtils.printNormalTicketWithRental(
                            second, tscPrinter, printTicketBean, false, false, false
                        )
                    } else {
                        second = TscTicketPrintUtils.printCheckTicketWithRental(
                            second, tscPrinter, printTicketBean, false, false
                        )
                    }
                }
            }
            tscPrinter.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", status)) {
            // Index 0 is reported because this method prints a single page and takes no start
            // index.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            PrintAction.printFailed(context, listener, "打印失败:${TscPrinter.getStatusStr(status)}")
        }
    }
}
