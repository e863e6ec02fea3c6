/*
 * Runnable that prints KouAn tickets. run() passes the ticket list, order number, pay type, name,
 * index and listener to the print routine for the POS model that BaseApplication reports when it
 * executes. The five branches are mutually exclusive, and a model not listed causes no print and
 * no listener callback from here.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommKouAnTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcKouAnTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5KouAnTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxKouAnTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumKouAnTicketPrint

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import java.util.ArrayList

internal class KouAnTicketTask(
  private val context: Context,
  private val printTicketInfos: ArrayList<PrintTicketInfo>,
  private val orderNo: String,
  private val payType: String,
  private val name: String,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {
  override fun run() {
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      // For every model the argument order is context, tickets, orderNo, payType and name, then
      // index and listener; the Sunmi call below drops only index.
      CommKouAnTicketPrint.print(context, printTicketInfos, orderNo, payType, name,index, listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcKouAnTicketPrint.print(context, printTicketInfos, orderNo, payType, name,index, listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      SumKouAnTicketPrint.print(context, printTicketInfos, orderNo, payType, name, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5KouAnTicketPrint.print(context, printTicketInfos, orderNo, payType, name,index, listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxKouAnTicketPrint.print(context, printTicketInfos, orderNo, payType, name,index, listener)
    }
  }
}
