/*
 * Receives the payment service's binder callback, which may arrive off the main thread. It hands
 * the bundles and amountL to an IcbcPayFinishRunnable on the host's UI thread.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler

class IcbcPayTransHandler(val activity: IcbcPayHost, val amountL: Long) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread(IcbcPayFinishRunnable(this, baseResult, transResult, extraInfo))
    }
}
