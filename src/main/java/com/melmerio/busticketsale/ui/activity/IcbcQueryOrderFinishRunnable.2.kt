package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

internal class IcbcQueryOrderFinishRunnable(private val handler: IcbcQueryOrderHandler,
                                           private val baseResult: Bundle,
                                           private val transResult: Bundle,
                                           private val extraInfo: Bundle) : Runnable {
    override fun run() {
        val bean = TransResultBean()
        bean.analysisResult(baseResult, transResult, extraInfo)

        // Only a 0 result finishes the payment, using the earlier result with its original amount;
        // anything else ends silently.
        if (0L == bean.result) {
            handler.activity.icbcPayFinish(handler.icbcTransResult)
        }
    }
}
