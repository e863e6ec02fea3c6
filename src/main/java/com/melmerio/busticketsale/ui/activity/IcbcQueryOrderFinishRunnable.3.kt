package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

/**
 * Finishes the payment when the order query reports success.
 */
class IcbcQueryOrderFinishRunnable(private val handler: IcbcQueryOrderTransHandler, private val baseResult: Bundle, private val transResult: Bundle, private val extraInfo: Bundle) : Runnable {

    override fun run() {
        val bean=TransResultBean()
        bean.analysisResult(baseResult,transResult,extraInfo);
        // On success this finishes with the result captured from the pay attempt, not this query's
        // bean. A non-zero result is dropped silently.
        if (0L == bean.getResult()) {
            handler.activity.icbcPayFinish(handler.icbcTransResult)
        }
    }
}
