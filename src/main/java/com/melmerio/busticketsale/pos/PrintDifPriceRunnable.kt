/*
 * Prints a receipt for one price-difference charge by dispatching to the print method of the POS
 * model named by BaseApplication's posType. The payment type, charge order number, amount,
 * currency and fee description pass through as strings without parsing or formatting here. Amount
 * and currency therefore reach the printer exactly as the caller built them.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommDifPricePrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcDifPricePrint
import com.melmerio.busticketsale.pos.n5.print.N5DifPricePrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxDifPricePrint
import com.melmerio.busticketsale.pos.sunmi.print.SumDifPricePrint

/**
 * Every field is forwarded, in constructor order, to each model's print, so adding a field means
 * changing all five calls.
 */
internal class PrintDifPriceRunnable(
        private val context: Context,
        private val payType: String,
        private val chargeOrderNo: String,
        private val chargeAmt: String,
        private val currency: String,
        private val feeDesc: String,
        private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // With an unmatched posType no branch runs, and the listener gets no callback.
        if (posType == PosConstants.COMM_A90_POS) {
            CommDifPricePrint.print(context,
                    payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcDifPricePrint.print(context,
                    payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumDifPricePrint.print(context,
                    payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5DifPricePrint.print(context,
                    payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxDifPricePrint.print(context,
                    payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)
        }
    }
}
