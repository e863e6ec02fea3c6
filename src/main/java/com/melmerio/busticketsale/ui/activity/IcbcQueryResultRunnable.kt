/*
 * Checks an order query's outcome on the UI thread and finishes the payment with the stored
 * original result, not the query's.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcQueryResultRunnable(
        private val handler: IcbcQueryOrderHandler,
        private val baseResult: Bundle,
        private val transResult: Bundle,
        private val extraInfo: Bundle
) : Runnable {
    override fun run() {
        val bean = TransResultBean()
        bean.analysisResult(baseResult, transResult, extraInfo)
        // 0 means the queried transaction succeeded
        if (bean.result.toInt() == 0) {
            // Any nonzero result does nothing here, with no toast.
            handler.activity.icbcPayFinish(handler.icbcTransResult)
        }
    }
}
