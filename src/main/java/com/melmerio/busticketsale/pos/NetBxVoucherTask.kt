/*
 * Runnable that prints a voucher for tickets bought online. It sends the sold-ticket list, order
 * number, index and listener to the voucher routine of the POS model selected from
 * BaseApplication's posType. Selection happens inside run(), so the model in effect when the task
 * executes decides the output, and an unknown model leaves the task a no-op.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommNetBxVoucherPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcNetBxVoucherPrint
import com.melmerio.busticketsale.pos.n5.print.N5NetBxVoucherPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxNetBxVoucherPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumNetBxVoucherPrint

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import java.util.ArrayList

/**
 * 网络购票凭条打印
 *
 * */
internal class NetBxVoucherTask(
  private val context: Context,
  private val selledTicketInfo: ArrayList<SelledTicketInfo>,
  private val orderNo: String,
  private val index: Int,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // Compared by === against each PosConstants value; only the first identical one triggers a
    // print.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommNetBxVoucherPrint.print(context, selledTicketInfo, orderNo,index,listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcNetBxVoucherPrint.print(context, selledTicketInfo, orderNo, index,listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      // The Sunmi routine is called without index.
      SumNetBxVoucherPrint.print(context, selledTicketInfo, orderNo, listener)
    }else if (posType === PosConstants.HK_N5_POS) {
      N5NetBxVoucherPrint.print(context, selledTicketInfo, orderNo, index,listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxNetBxVoucherPrint.print(context, selledTicketInfo, orderNo, index,listener)
    }
  }
}
