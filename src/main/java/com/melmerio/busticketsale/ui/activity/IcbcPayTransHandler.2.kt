package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler

/**
 * Receives the ICBC payment result and handles it on the UI thread.
 */
class IcbcPayTransHandler(val activity: PayDifPriceActivity, val amountL: Long) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // The stub's onFinish arrives off the main thread, so handling is posted to the UI thread,
        // where the dialog and activity can be touched.
        activity.runOnUiThread(IcbcPayFinishRunnable(this, baseResult, transResult, extraInfo))
    }

}
