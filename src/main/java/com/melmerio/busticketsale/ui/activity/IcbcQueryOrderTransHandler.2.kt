package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult

/**
 * Receives the ICBC order query result and handles it on the UI thread.
 */
class IcbcQueryOrderTransHandler(val activity: PayDifPriceActivity, val icbcTransResult: IcbcTransResult) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // Like the pay handler, hop to the UI thread before touching the activity.
        activity.runOnUiThread(IcbcQueryOrderFinishRunnable(this, baseResult, transResult, extraInfo))
    }
}
