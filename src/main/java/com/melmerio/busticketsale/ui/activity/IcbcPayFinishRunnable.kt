/*
 * Runs on the UI thread once the payment service finishes. It parses the three bundles into a
 * TransResultBean and converts that into an IcbcTransResult carrying the handler's amount. A
 * result of 0 closes the pay dialog and completes the payment. Any other result shows the
 * description and starts an order query.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcPayFinishRunnable(private val handler: IcbcPayTransHandler, private val baseResult: Bundle, private val transResult: Bundle, private val extraInfo: Bundle) : Runnable {

    override fun run() {
        val transResultBean = TransResultBean()
        transResultBean.analysisResult(baseResult, transResult, extraInfo)
        val result = IcbcTransResult.setIcbcTransResult(transResultBean)
        // Set before the branch so both the finish path and the query path receive the amount.
        result.oriAmount = handler.amountL
        if (transResultBean.result.toInt() == 0) {
            // payDialog is null when the only pay type skipped the choice dialog.
            handler.activity.payDialog?.dismiss()
            handler.activity.icbcPayFinish(result)
        } else {
            // Uses the application context for the toast.
            handler.activity.getApplicationContext().showToast(transResultBean.description)
            handler.activity.icbcQueryOrder(result)
        }
    }
}
