/*
 * Prints sold network tickets one at a time from `index`, using the normal ticket layout and
 * checking the printer status before each ticket. The date line depends on the voucher flag.
 * Success is reported once the last ticket prints, while a no-paper or other error status stops
 * the loop at once. No summary page follows the tickets.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintTicketBean
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintHeightUtils
import com.melmerio.busticketsale.pos.tscprint.TscTicketPrintUtils

/**
 * 打印网路车票
 */
object TscNetBxVoucherPrint {
    fun print(
        context: Context,
        selledTicketInfo: ArrayList<SelledTicketInfo>,
        orderNo: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        // An empty list returns without notifying the listener. The same happens when `index` is
        // at or past the end, because success is only reported inside the loop.
        if (selledTicketInfo.size == 0) {return}
        val tscPrinter = TscPrinter()
        for (i in index until selledTicketInfo.size) {
            //查询打印机状态
            val printerStatus : String = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", printerStatus)) {
                val printTicketBean: PrintTicketBean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo[i], orderNo)
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(0))
                // A flag of "1" prints the effect date. Any other value prints the departure date
                // and time joined by two spaces.
                if ("1" == selledTicketInfo[i].isVoucher) {
                    printTicketBean.setDate(selledTicketInfo[i].effectDate)
                } else {
                    printTicketBean.setDate(selledTicketInfo[i].departureDate + "  " + selledTicketInfo[i].departureTime)
                }
                // The same four false flags go to both the height calculation and
                // `printNormalTicket`, so the page size matches the drawn layout; change them
                // together.
                val printTicketHeight = TscTicketPrintHeightUtils.printNormalTicketHeight(50, printTicketBean, false, false, false, false)
                // The margin of 100 is added before dividing by 8; for example, a height of 700
                // gives (700 + 100) / 8 = 100.
                tscPrinter.pageSetup(80, (printTicketHeight + 100) / 8)
                TscTicketPrintUtils.printNormalTicket(50, tscPrinter, printTicketBean, false, false, false, false)
                tscPrinter.print(true)
                // The success callback fires only after the ticket at the final index has printed.
                if (i == selledTicketInfo.size-1) {
                    //sucess
                    PrintAction.printSuccess(context, listener)
                }
            } else if (TextUtils.equals("4", printerStatus)) {//4
                // no paper
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                // Returning leaves the remaining tickets unprinted; `i` has been passed on as the
                // position of the ticket that was not printed.
                return
            } else {
                //failed
                PrintAction.printFailed(
                    context,
                    listener,
                    "打印失败:" + TscPrinter.getStatusStr(printerStatus)
                )
                return
            }
        }

    }
}
