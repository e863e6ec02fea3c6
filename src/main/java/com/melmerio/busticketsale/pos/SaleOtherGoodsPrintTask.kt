/*
 * Runnable that prints a sale receipt for other goods from an RSP7004 response, choosing the print
 * routine by the POS model stored in BaseApplication when run() executes. Each of the five
 * routines receives the same context, response, index and listener. If the model matches none of
 * them, nothing is printed and this class does not notify the listener.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res7004.RSP7004
import com.melmerio.busticketsale.pos.commA90.print.CommSaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcSaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5SaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxSaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumSaleOtherGoodsTicketPrint

internal class SaleOtherGoodsPrintTask(
  private val context: Context,
  private val rsp7004: RSP7004,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommSaleOtherGoodsTicketPrint.print(
        context,
        rsp7004,
        index,
        listener
      )
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcSaleOtherGoodsTicketPrint.print(
        context,
        rsp7004,
        index,
        listener
      )
    } else if (posType === PosConstants.SUNMI_POS) {
      // Unlike the ticket tasks in this package, the Sunmi branch here is given index as well.
      SumSaleOtherGoodsTicketPrint.print(
        context,
        rsp7004,
        index,
        listener
      )
    } else if (posType === PosConstants.HK_N5_POS) {
      N5SaleOtherGoodsTicketPrint.print(
        context,
        rsp7004,
        index,
        listener
      )
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxSaleOtherGoodsTicketPrint.print(
        context,
        rsp7004,
        index,
        listener
      )
    }
  }
}
