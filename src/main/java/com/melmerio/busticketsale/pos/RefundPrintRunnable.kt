/*
 * Prints a refund receipt on the model named by BaseApplication's posType. It forwards the refund
 * amount, handling charge, currency, payment type and external payment time. All of these are
 * strings passed on untouched along with the listener, so no formatting of the amounts happens
 * here.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommRefundPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcRefundPrint
import com.melmerio.busticketsale.pos.n5.print.N5RefundPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxRefundPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumRefundPrint

/**
 * Each print receives refundAmt, handingCharge, currency, payType, extPayDateTime, listener in
 * that order. Swapping two of the strings would still compile, since all five are String.
 */
internal class RefundPrintRunnable(private val context: Context,
                                   private val refundAmt: String,
                                   private val handingCharge: String,
                                   private val currency: String,
                                   private val payType: String,
                                   private val extPayDateTime: String, private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // An unknown posType skips every branch, so no receipt prints and the listener hears
        // nothing.
        if (posType == PosConstants.COMM_A90_POS) {
            CommRefundPrint.print(context, refundAmt, handingCharge, currency, payType, extPayDateTime, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcRefundPrint.print(context, refundAmt, handingCharge, currency, payType, extPayDateTime, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumRefundPrint.print(context, refundAmt, handingCharge, currency, payType, extPayDateTime, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5RefundPrint.print(context, refundAmt, handingCharge, currency, payType, extPayDateTime, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxRefundPrint.print(context, refundAmt, handingCharge, currency, payType, extPayDateTime, listener)
        }
    }
}
