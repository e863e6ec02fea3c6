package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcQueryOrderHandler(private val activity: SingleTicketSubmitActivity, private val icbcTransResult: IcbcTransResult) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // Callback comes from the service thread; results are handled on the UI thread.
        activity.runOnUiThread(fun() {
            val bean = TransResultBean()
            bean.analysisResult(baseResult, transResult, extraInfo)
            // Only a zero result completes payment, with the first pay result; others do nothing
            // here.
            if (0L == bean.result) {
                activity.icbcPayFinish(icbcTransResult)
            }
        })
    }
}
