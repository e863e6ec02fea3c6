/*
 * Receives the order-query callback and moves it onto the UI thread, keeping the original payment
 * result so a confirmed query can finish the payment with it.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult

class IcbcQueryOrderHandler(
        val activity: IcbcPayHost,
        val icbcTransResult: IcbcTransResult
) : TransHandler.Stub() {
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread(IcbcQueryResultRunnable(this, baseResult, transResult, extraInfo))
    }
}

/** The order query of GAoSingleTicketSubmitActivity uses this name. */
typealias IcbcQueryTransHandler = IcbcQueryOrderHandler
