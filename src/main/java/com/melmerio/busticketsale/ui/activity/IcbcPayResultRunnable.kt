/*
 * Handles a finished ICBC payment on the UI thread: it parses the three bundles, tags the result
 * with the amount the handler was built with, then either completes the payment or warns and asks
 * the host to query the order.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcPayResultRunnable(
        private val handler: IcbcPayHandler,
        private val baseResult: Bundle,
        private val transResult: Bundle,
        private val extraInfo: Bundle
) : Runnable {
    override fun run() {
        val bean = TransResultBean()
        bean.analysisResult(baseResult, transResult, extraInfo)
        val result = IcbcTransResult.setIcbcTransResult(bean).apply {
            this.oriAmount = handler.amountL
        }

        // 0 means the transaction succeeded
        if (bean.result.toInt() == 0) {
            // payDialog is null when the only pay type skipped the choice dialog.
            handler.activity.payDialog?.dismiss()
            handler.activity.icbcPayFinish(result)
        } else {
            handler.activity.getApplicationContext().showToast(bean.description)
            // The same result, carrying oriAmount, is handed on for the query.
            handler.activity.icbcQueryOrder(result)
        }
    }
}
