package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler

class IcbcPayHandler(
        val activity: DoubleTicketSubmitActivity,
        val amountL: Long
) : TransHandler.Stub() {

    /**
     * AIDL callbacks can arrive off the main thread, so the result is handled through
     * runOnUiThread.
     */
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        activity.runOnUiThread(IcbcPayResultRunnable(this, baseResult, transResult, extraInfo))
    }
}
