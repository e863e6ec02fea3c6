package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

internal class IcbcPayFinishRunnable(private val handler: IcbcPayHandler,
                                    private val baseResult: Bundle,
                                    private val transResult: Bundle,
                                    private val extraInfo: Bundle) : Runnable {
    override fun run() {
        val bean = TransResultBean()
        bean.analysisResult(baseResult, transResult, extraInfo)

        val result = IcbcTransResult.setIcbcTransResult(bean)
        // The original amount comes from the handler, not from the transaction result.
        result.oriAmount = handler.amountL

        // A result of 0 means the payment succeeded.
        if (0L == bean.result) {
            val dialog = handler.activity.payDialog
            // payDialog must be set before this callback runs, or this line throws.
            dialog!!.dismiss()

            handler.activity.icbcPayFinish(result)
        } else {
            // Payment not confirmed: show the reason and query the order state
            handler.activity.showToast(bean.description)
            handler.activity.icbcQueryOrder(result)
        }
    }
}
