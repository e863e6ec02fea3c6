/*
 * Receives the result of an ICBC POS payment, builds the app's result object with the original
 * amount attached, and hands it to the activity. Result code 0 finishes the payment; any other
 * code shows the description as a toast and starts an order query.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcPayCallback(private val activity: BoatDoubleTicketSubmitActivity, private val amountL:Long) : TransHandler.Stub() {
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // onFinish may arrive on a binder thread, so the toast and activity calls are posted to
        // the main thread.
        activity.runOnUiThread {
            val transResultBean: TransResultBean = TransResultBean()
            transResultBean.analysisResult(baseResult, transResult, extraInfo)
            var icbcTransResult = IcbcTransResult.setIcbcTransResult(transResultBean)
            icbcTransResult.oriAmount = amountL
            if (0L == transResultBean.result) {
                activity.icbcPayFinish(icbcTransResult)
            } else {
                var msg = transResultBean.description
                activity.showToast(msg)
                activity.icbcQueryOrder(icbcTransResult)
            }
        }
    }
}
