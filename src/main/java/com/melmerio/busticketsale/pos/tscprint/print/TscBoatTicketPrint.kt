/*
 * Prints ferry tickets, one page per PrintTicketInfo from index onward, each page holding two
 * copies labelled "報銷憑證" and then "乘船券". Per page it checks printer status and sizes the page with
 * TscTicketPrintHeightUtils.printBoatTicketHeight over both copies. It then draws them with
 * TscTicketPrintUtils.printBoatTicket using the same flags and prints. Status "4" passes the
 * current index to the no-paper retry, and other failures end the run.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

import java.util.ArrayList

object TscBoatTicketPrint {
    /**
     * 单笔购票打印（渡轮）
     * @param context
     * @param printTicketInfo
     * @param orderNo 订单编号
     * @param payType 支付方式
     */
    public fun print(context: Context, printTicketInfo: ArrayList<PrintTicketInfo>, orderNo: String, payType: String, index: Int, listener: PrintStatusListener) {
        // An empty list returns without notifying the listener.
        if (printTicketInfo.size == 0) {
            return
        }
        val tscPrinter = TscPrinter()

        val size = printTicketInfo.size
        for (i in index until (size)) {
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                val bean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, printTicketInfo.get(i), orderNo, payType)
                //正常
                var height = 50
                var union: String? = ""
                for (j in 0..1) {
                    if (j == 0) {
                        union = "報銷憑證"
                    } else {
                        union = "乘船券"
                    }
                    bean.setUnion(union)
                    // The bean is reused and only its union label changes between copies, so the
                    // second copy's height continues from the first.
                    height = TscTicketPrintHeightUtils.printBoatTicketHeight(height, bean, true, false, false)
                }
                // Adds a 100 bottom margin; pageSetup gets this divided by 8.
                height += 100


                //设置纸张宽度 80mm
                tscPrinter.pageSetup(80, height / 8)
                // Resets to the starting y so drawing follows the measured layout.
                height = 50
                for (j in 0..1) {
                    if (j == 0) {
                        union = "報銷憑證"
                    } else {
                        union = "乘船券"
                    }
                    bean.setUnion(union)
                    height = TscTicketPrintUtils.printBoatTicket(height, tscPrinter, bean, true, false, false)
                }

                tscPrinter.print(true)
                // Success fires only after the last ticket prints.
                if (i == printTicketInfo.size - 1) {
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
        }
    }


}
