/*
 * Runnable that prints an other-goods statistics record for a start and end date. It passes the
 * dates, the statistics list and the listener unchanged to the print routine of the POS model that
 * BaseApplication reports. Every branch gets the same five arguments and no index. The model is
 * read when run() executes, and an unmatched model leads to no print and no listener call here.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommOtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcOtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.n5.print.N5OtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxOtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumOtherGoodsRecordPrint

import java.util.ArrayList

internal class OtherGoodsRecordPrintTask(
  private val context: Context,
  private val startDate: String,
  private val endDate: String,
  private val statistics: ArrayList<OtherGoodsStatistics>,
  private val listener: PrintStatusListener
) : Runnable {

  override fun run() {
    // Tested with === against each constant; the first identical match is the only one run.
    val posType = BaseApplication.instance.posType
    if (posType === PosConstants.COMM_A90_POS) {
      CommOtherGoodsRecordPrint.print(context, startDate, endDate, statistics, listener)
    } else if (posType === PosConstants.ICBC_A90_POS) {
      IcbcOtherGoodsRecordPrint.print(context, startDate, endDate, statistics, listener)
    } else if (posType === PosConstants.SUNMI_POS) {
      SumOtherGoodsRecordPrint.print(context, startDate, endDate, statistics, listener)
    } else if (posType === PosConstants.HK_N5_POS) {
      N5OtherGoodsRecordPrint.print(context, startDate, endDate, statistics, listener)
    }
    else if (posType === PosConstants.PAX_A920_POS) {
      PaxOtherGoodsRecordPrint.print(context, startDate, endDate, statistics, listener)
    }
  }
}
