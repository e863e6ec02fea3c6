package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

/**
 * RentCar 订单提交
 */
class RentCarSubmitOrderActivity : BackThreeActivity() {

    /**
     * Handler for the ICBC payment result; on success the order is confirmed via request 5002.
     */
    private fun icbcPay(amountL: Long): TransHandler = object : TransHandler.Stub() {
        override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
            // onFinish is called on a binder thread, so parsing the result and the follow-up
            // request or toast run on the UI thread.
            runOnUiThread {
                val transResultBean = TransResultBean()
                transResultBean.analysisResult(baseResult, transResult, extraInfo)
                val icbcTransResult = IcbcTransResult.setIcbcTransResult(transResultBean)
                // The amount passed into icbcPay is stored with the parsed result.
                icbcTransResult.oriAmount = amountL
                // Only a result of 0 goes on to request 5002. Any other value shows the service's
                // description.
                if (0L == transResultBean.result) {
                    mPresenter.onRequest5002(orderNo, "7", icbcTransResult.refNo!!)
                } else {
                    this@RentCarSubmitOrderActivity.showToast(transResultBean.description)
                }
            }
        }
    }
}
