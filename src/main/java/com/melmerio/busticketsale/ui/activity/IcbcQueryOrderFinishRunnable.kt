/*
 * Handles the answer to an order query on the UI thread. Only a result of 0 completes the payment,
 * using the IcbcTransResult stored in the handler. Any other result does nothing: no toast and no
 * further query.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcQueryOrderFinishRunnable(private val handler: IcbcQueryOrderTransHandler, private val baseResult: Bundle, private val transResult: Bundle, private val extraInfo: Bundle) : Runnable {

    override fun run() {
        val transResultBean = TransResultBean()
        transResultBean.analysisResult(baseResult, transResult, extraInfo)
        if (transResultBean.result.toInt() == 0) {
            handler.activity.icbcPayFinish(handler.icbcTransResult)
        }
    }
}
