/*
 * Chooses the rental car order printer that matches the terminal type in
 * BaseApplication.instance.posType and runs it with the order bean, organisation name and
 * listener. Each supported type maps to exactly one printer class, and all arguments are passed on
 * unchanged. If posType matches none of the five constants, the when does nothing: nothing prints
 * and this class never calls the listener. The class only dispatches, so it holds no state beyond
 * its constructor arguments.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.pos.commA90.print.CommRentCarOrderPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcRentCarOrderPrint
import com.melmerio.busticketsale.pos.n5.print.N5RentCarOrderPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxRentCarOrderPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumRentCarOrderPrint

internal class RentCarOrderPrintRunnable(private val context: Context,
                                         private val rentCarOrderPrintBean: RentCarOrderPrintBean,
                                         private val orgName: String,
                                         private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        // The terminal type is read when run executes, not when the runnable is built.
        when(BaseApplication.instance.posType) {
            PosConstants.COMM_A90_POS -> CommRentCarOrderPrint.print(context, rentCarOrderPrintBean, orgName, listener)
            PosConstants.ICBC_A90_POS -> IcbcRentCarOrderPrint.print(context, rentCarOrderPrintBean, orgName, listener)
            PosConstants.SUNMI_POS -> SumRentCarOrderPrint.print(context, rentCarOrderPrintBean, orgName, listener)
            PosConstants.HK_N5_POS -> N5RentCarOrderPrint.print(context, rentCarOrderPrintBean, orgName, listener)
            PosConstants.PAX_A920_POS -> PaxRentCarOrderPrint.print(context, rentCarOrderPrintBean, orgName, listener)
        }
    }
}
