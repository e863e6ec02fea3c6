package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class IcbcPayHandler(private val activity: SingleTicketSubmitActivity, private val amountL: Long) : TransHandler.Stub() {

    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
        // onFinish arrives on a binder thread, so dialog and toast work is posted to the UI
        // thread.
        activity.runOnUiThread(fun() {
            val bean = TransResultBean()
            bean.analysisResult(baseResult, transResult, extraInfo)
            val result = IcbcTransResult.setIcbcTransResult(bean)
            result.oriAmount = amountL
            // Zero means paid. Any other result shows its text and then asks for the order status.
            if (0L == bean.result ) {
                activity.payDialog!!.dismiss()
                activity.icbcPayFinish(result)
            } else {
                val description = bean.description
                showToast(activity, description)
                activity.icbcQueryOrder(result)
            }
        })
    }

}
