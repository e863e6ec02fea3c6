/*
 * Runnable that prints tickets from a list of PrintTicketInfo. run() dispatches on the POS type
 * held by BaseApplication to one of five model-specific print routines, passing the index and the
 * status listener along. If the type matches none of the checked constants, run() returns without
 * printing or calling the listener.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommDoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcDoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5DoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxDoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumDoubleBuyTicketPrint

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import java.util.ArrayList

internal class DoubleBuyTicketTask(
  private val context: Context,
  private val printTicketInfos: ArrayList<PrintTicketInfo>,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // The if/else chain tests === identity against each constant in turn; the first match wins and
    // the rest are skipped.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommDoubleBuyTicketPrint.print(
        context,
        printTicketInfos,
        index,
        listener
      )
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcDoubleBuyTicketPrint.print(
        context,
        printTicketInfos,
        index,
        listener
      )
    } else if (posType === PosConstants.SUNMI_POS) {
      // The Sunmi routine is the one branch called without index.
      SumDoubleBuyTicketPrint.print(context, printTicketInfos, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5DoubleBuyTicketPrint.print(context, printTicketInfos,index, listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxDoubleBuyTicketPrint.print(context, printTicketInfos,index, listener)
    }
  }
}
