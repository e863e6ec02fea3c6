/*
 * Dispatches a single-ticket print to the printer class that matches
 * BaseApplication.instance.posType. The ticket list, order number, pay type, index and listener
 * all go through unchanged, so index means whatever the chosen printer makes of it. Each supported
 * terminal type maps to exactly one printer. An unknown posType matches no branch, so run returns
 * without printing or touching the listener. To add a terminal type, you need a new branch here
 * and matching branches in the other print runnables.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.pos.commA90.print.CommSingleBuyTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcSingleBuyTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5SingleBuyTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxSingleBuyTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumSingleBuyTicketPrint
import java.util.ArrayList

internal class SingleTicketRunnable(private val context: Context,
                                    private val printTicketInfos: ArrayList<PrintTicketInfo>,
                                    private val orderNo: String,
                                    private val payType: String,
                                    private val index: Int,
                                    private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        // Adding a PosConstants value without a branch here fails silently rather than throwing.
        when(BaseApplication.instance.posType) {
            PosConstants.COMM_A90_POS -> CommSingleBuyTicketPrint.print(context, printTicketInfos, orderNo, payType, index, listener)
            PosConstants.ICBC_A90_POS -> IcbcSingleBuyTicketPrint.print(context, printTicketInfos, orderNo, payType, index, listener)
            PosConstants.SUNMI_POS -> SumSingleBuyTicketPrint.print(context, printTicketInfos, orderNo, payType, index, listener)
            PosConstants.HK_N5_POS -> N5SingleBuyTicketPrint.print(context, printTicketInfos, orderNo, payType, index, listener)
            PosConstants.PAX_A920_POS -> PaxSingleBuyTicketPrint.print(context, printTicketInfos, orderNo, payType, index, listener)
        }
    }
}
