/*
 * Runnable that prints a batch change-ticket result from an RSP2019 response. run() passes the
 * response, index and listener to the print routine for whichever POS model BaseApplication
 * reports. If the model matches none of the five PosConstants values, nothing is printed and this
 * class never calls the listener.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2019.RSP2019
import com.melmerio.busticketsale.pos.commA90.print.CommBatchChangeTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcBatchChangeTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5BatchChangeTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxBatchChangeTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumBatchChangeTicketPrint

internal class BatchChangeTicketTask(
    private val context: Context,
    private val rsp2019: RSP2019,
    private val index: Int,
    private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // The model is read each time run() executes rather than captured at construction, so the
    // value current when the task runs decides the printer.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommBatchChangeTicketPrint.print(context, rsp2019, index, listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcBatchChangeTicketPrint.print(context, rsp2019, index, listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      // The Sunmi routine takes no index; the other four models all receive it.
      SumBatchChangeTicketPrint.print(context, rsp2019, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5BatchChangeTicketPrint.print(context, rsp2019, index, listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxBatchChangeTicketPrint.print(context, rsp2019, index, listener)
    }
  }
}
