package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

class RentCarSubmitOrderActivity2 : BackThreeActivity() {

    /**
     * Handler for the ICBC payment result; on success the order is submitted via request 5012.
     */
    private fun icbcPay(amountL: Long): TransHandler = object : TransHandler.Stub() {
        override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
            // onFinish is called on a binder thread, so the parsing, request and toast run on the
            // UI thread.
            runOnUiThread {
                val transResultBean = TransResultBean()
                transResultBean.analysisResult(baseResult, transResult, extraInfo)
                // The amount is recorded before the result is checked, so it is set whether or not
                // payment succeeded.
                IcbcTransResult.setIcbcTransResult(transResultBean).oriAmount = amountL
                // Only a result of 0 continues to request 5012. Otherwise the description is
                // shown.
                if (0L == transResultBean.result) {
                    onRequest5012("7")
                } else {
                    this@RentCarSubmitOrderActivity2.showToast(transResultBean.description)
                }
            }
        }
    }
}
