/*
 * Runnable that prints free-type tickets. It holds the sold free-ticket list, the SetTicketPro
 * settings, the order number, the type string, the index and the listener, and run() forwards them
 * to the print routine of the POS model reported by BaseApplication. At most one routine is called
 * per run. If the model is unmatched, none is called and the listener hears nothing from this
 * class.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.pos.commA90.print.CommFreeTypeTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcFreeTypeTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5FreeTypeTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxFreeTypeTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumFreeTypeTicketPrint

import java.util.ArrayList

/**
 * 免费票类型打印线程
 *
 * */
internal class FreeTypeTicketTask(
  private val context: Context,
  private val ticketData: ArrayList<FreeSelledTicketInfo>,
  private val setTicketPro: SetTicketPro,
  private val orderNo: String,
  private val type: String,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // Read from the application singleton at run time; the branches compare it with === against
    // five PosConstants values.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommFreeTypeTicketPrint.print(
        context,
        ticketData,
        setTicketPro,
        orderNo,
        type,index,
        listener
      )
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcFreeTypeTicketPrint.print(
        context,
        ticketData,
        setTicketPro,
        orderNo,
        type,index,
        listener
      )
    } else if (posType === PosConstants.SUNMI_POS) {
      // Sunmi's routine takes every field except index.
      SumFreeTypeTicketPrint.print(
        context,
        ticketData,
        setTicketPro,
        orderNo,
        type,
        listener
      )
    }else if (posType === PosConstants.HK_N5_POS) {
      N5FreeTypeTicketPrint.print(
        context,
        ticketData,
        setTicketPro,
        orderNo,
        type,index,
        listener
      )
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxFreeTypeTicketPrint.print(
        context,
        ticketData,
        setTicketPro,
        orderNo,
        type,index,
        listener
      )
    }
  }
}
