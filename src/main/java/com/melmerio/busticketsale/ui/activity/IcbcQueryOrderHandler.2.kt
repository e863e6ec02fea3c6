package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult

/**
 * Carries the result of the unconfirmed payment, so a successful query can finish with it.
 */
internal class IcbcQueryOrderHandler(internal val activity: GAoSingleTicketSubmitActivity,
                                    internal val icbcTransResult: IcbcTransResult) : TransHandler.Stub() {
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread(IcbcQueryOrderFinishRunnable(this, baseResult, transResult, extraInfo))
    }
}
