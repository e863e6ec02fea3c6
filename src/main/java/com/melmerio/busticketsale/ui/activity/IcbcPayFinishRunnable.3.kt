package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

/**
 * Finishes the payment on success, otherwise shows the error and queries the order.
 */
class IcbcPayFinishRunnable(private val handler: IcbcPayTransHandler, private val baseResult: Bundle, private val transResult: Bundle, private val extraInfo: Bundle) : Runnable {
    override fun run() {
        val bean=TransResultBean()
        bean.analysisResult(baseResult,transResult,extraInfo);
        val icbcTransResult=IcbcTransResult.setIcbcTransResult(bean)
        // Carry the requested amount so both the success path and the order-query path finish with
        // the same figure.
        icbcTransResult.oriAmount=handler.amountL
        // A result of 0 means success. Any other value shows the description and falls back to an
        // order query that reuses this result object.
        if(0L==bean.getResult()){
            // Throws if the pay dialog was never created.
            handler.activity.payDialog!!.dismiss()
            handler.activity.icbcPayFinish(icbcTransResult)
        }else{
            handler.activity.showToast(bean.description)
            handler.activity.icbcQueryOrder(icbcTransResult)
        }
    }

}
