/*
 * Handles the reply to an order query made after a non-zero payment result, finishing the payment
 * with the earlier result object only when the query reports code 0.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcQueryOrderCallback(private val activity: BoatDoubleTicketSubmitActivity, private val icbcTransResult: IcbcTransResult) : TransHandler.Stub() {
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread {
            val transResultBean = TransResultBean()
            transResultBean.analysisResult(baseResult, transResult, extraInfo)
            // Any other code is dropped: no toast and no retry.
            if (0L == transResultBean.result) {
                activity.icbcPayFinish(icbcTransResult)
            }
        }
    }
}
