/*
 * Runnable that prints online-sale tickets from a list of SelledTicketInfo. run() dispatches on
 * the POS type in BaseApplication to one of five model-specific routines, which receive the order
 * number, index and status listener. It takes the same arguments as NetBxVoucherTask but calls the
 * ticket routines instead of the voucher ones.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommNetTicketPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcNetTicketPrint
import com.melmerio.busticketsale.pos.n5.print.N5NetTicketPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxNetTicketPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumNetTicketPrint

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import java.util.ArrayList

internal class NetTicketTask(
    private val context: Context,
    private val selledTicketInfo: ArrayList<SelledTicketInfo>,
    private val orderNo: String,
    private val index: Int,
    private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // If no branch matches, run() ends without printing or calling the listener.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommNetTicketPrint.print(context, selledTicketInfo, orderNo, index, listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcNetTicketPrint.print(context, selledTicketInfo, orderNo, index, listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      // Only the Sunmi call omits index.
      SumNetTicketPrint.print(context, selledTicketInfo, orderNo, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5NetTicketPrint.print(context, selledTicketInfo, orderNo, index,listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxNetTicketPrint.print(context, selledTicketInfo, orderNo, index,listener)
    }
  }
}
