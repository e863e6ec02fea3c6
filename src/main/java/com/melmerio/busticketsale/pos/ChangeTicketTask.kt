/*
 * Runnable that prints a change-ticket receipt from an RSP2009 response, choosing among five
 * model-specific print routines by the POS type stored in BaseApplication. Every routine gets the
 * same three arguments, and no index is involved. An unmatched type prints nothing and reports
 * nothing to the listener.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.pos.commA90.print.CommChangeTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcChangeTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5ChangeTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxChangeTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumChangeTicketPrint

internal class ChangeTicketTask(
  private val context: Context,
  private val rsp2009: RSP2009,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // Looked up at run time on whichever thread executes the task, so the value current at that
    // moment decides the printer.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommChangeTicketPrint.print(context, rsp2009, listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcChangeTicketPrint.print(context, rsp2009, listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      SumChangeTicketPrint.print(context, rsp2009, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5ChangeTicketPrint.print(context, rsp2009, listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxChangeTicketPrint.print(context, rsp2009, listener)
    }
  }
}
