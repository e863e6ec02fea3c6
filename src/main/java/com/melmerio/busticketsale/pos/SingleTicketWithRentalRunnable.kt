/*
 * Dispatches a print of tickets with rental to the printer class that matches
 * BaseApplication.instance.posType. The ticket list, order number, pay type and listener pass
 * through unchanged. Unlike the single-ticket runnable, this one takes no index argument. If
 * posType matches none of the five constants, nothing prints and the listener is never called from
 * here. The runnable keeps no state beyond its constructor arguments, so it can be built once and
 * run later.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.commA90.print.CommSingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcSingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.n5.print.N5SingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxSingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumSingleTicketWithRentalPrint
import java.util.ArrayList

internal class SingleTicketWithRentalRunnable(private val context: Context,
                                              private val printTicketInfos: ArrayList<PrintTicketInfo>,
                                              private val orderNo: String,
                                              private val payType: String,
                                              private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        // The type is looked up on each run, so it reflects the current terminal setting.
        when(BaseApplication.instance.posType) {
            PosConstants.COMM_A90_POS -> CommSingleTicketWithRentalPrint.print(context, printTicketInfos, orderNo, payType, listener)
            PosConstants.ICBC_A90_POS -> IcbcSingleTicketWithRentalPrint.print(context, printTicketInfos, orderNo, payType, listener)
            PosConstants.SUNMI_POS -> SumSingleTicketWithRentalPrint.print(context, printTicketInfos, orderNo, payType, listener)
            PosConstants.HK_N5_POS -> N5SingleTicketWithRentalPrint.print(context, printTicketInfos, orderNo, payType, listener)
            PosConstants.PAX_A920_POS -> PaxSingleTicketWithRentalPrint.print(context, printTicketInfos, orderNo, payType, listener)
        }
    }
}
