/*
 * Prints one combined receipt for a batch of price-difference charges, choosing the printer class
 * by the posType stored in BaseApplication. The batchChargeInfos list goes to the printer as the
 * same ArrayList instance. Any change the caller makes to it before run executes is therefore seen
 * by the printer.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.pos.commA90.print.CommBatchDifPricePrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcBatchDifPricePrint
import com.melmerio.busticketsale.pos.n5.print.N5BatchDifPricePrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxBatchDifPricePrint
import com.melmerio.busticketsale.pos.sunmi.print.SumBatchDifPricePrint

import java.util.ArrayList

/**
 * payType and feeDesc are single values for the whole batch, while per-charge details come only
 * from batchChargeInfos.
 */
internal class PrintDifPriceTotalRunnable(private val context: Context,
                                          private val payType: String,
                                          private val batchChargeInfos: ArrayList<BatchPayDifPriceChargeInfo>,
                                          private val feeDesc: String,
                                          private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // posType is read on each run. A value outside the five constants leaves the batch
        // unprinted and the listener uncalled.
        if (posType == PosConstants.COMM_A90_POS) {
            CommBatchDifPricePrint.print(context, payType, batchChargeInfos, feeDesc, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcBatchDifPricePrint.print(context, payType, batchChargeInfos, feeDesc, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumBatchDifPricePrint.print(context, payType, batchChargeInfos, feeDesc, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5BatchDifPricePrint.print(context, payType, batchChargeInfos, feeDesc, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxBatchDifPricePrint.print(context, payType, batchChargeInfos, feeDesc, listener)
        }
    }
}
