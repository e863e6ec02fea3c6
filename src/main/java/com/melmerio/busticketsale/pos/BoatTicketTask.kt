/*
 * Runnable that prints ferry tickets. run() looks up the POS model from BaseApplication and passes
 * the ticket list, order number, pay type, index and listener to that model's print routine. At
 * most one branch runs, and a model outside the five PosConstants checked leaves the task doing
 * nothing, with no listener callback from this class.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommBoatTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcBoatTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5BoatTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxBoatTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumBoatTicketPrint

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import java.util.ArrayList

/**
 * 渡轮购票打印线程
 *
 * */
internal class BoatTicketTask(
  private val context: Context,
  private val printTicketInfos: ArrayList<PrintTicketInfo>,
  private val orderNo: String,
  private val payType: String,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {

  /**
   * The branches compare with === (identity), so posType must be identical to a PosConstants value
   * for a printer to be chosen; the first match wins.
   */
  override fun run() {
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommBoatTicketPrint.print(
        context,
        printTicketInfos,
        orderNo,
        payType,index,
        listener
      )
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcBoatTicketPrint.print(
        context,
        printTicketInfos,
        orderNo,
        payType,index,
        listener
      )
    } else if (posType === PosConstants.SUNMI_POS) {
      // Unlike the other four models, the Sunmi call is given no index.
      SumBoatTicketPrint.print(
        context,
        printTicketInfos,
        orderNo,
        payType,
        listener
      )
    }else if (posType === PosConstants.HK_N5_POS) {
      N5BoatTicketPrint.print(
        context,
        printTicketInfos,
        orderNo,
        payType,index,
        listener
      )
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxBoatTicketPrint.print(
        context,
        printTicketInfos,
        orderNo,
        payType,index,
        listener
      )
    }
  }
}
