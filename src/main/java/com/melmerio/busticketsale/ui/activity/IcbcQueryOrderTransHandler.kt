/*
 * Binder callback for an order query. It carries the IcbcTransResult to finish with, and posts an
 * IcbcQueryOrderFinishRunnable to the host's UI thread.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult

class IcbcQueryOrderTransHandler(val activity: IcbcPayHost, val icbcTransResult: IcbcTransResult) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread(IcbcQueryOrderFinishRunnable(this, baseResult, transResult, extraInfo))
    }
}
