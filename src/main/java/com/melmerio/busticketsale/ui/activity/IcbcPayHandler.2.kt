package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler

internal class IcbcPayHandler(internal val activity: GAoSingleTicketSubmitActivity,
                             internal val amountL: Long) : TransHandler.Stub() {
    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // onFinish arrives on a binder thread, so the result is handled on the UI thread.
        activity.runOnUiThread(IcbcPayFinishRunnable(this, baseResult, transResult, extraInfo))
    }
}
