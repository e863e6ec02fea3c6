package com.melmerio.busticketsale.ui.activity

import android.os.Bundle

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult

/**
 * What the ICBC pay and order-query handlers use of the screen that started the payment
 * (the ticket submit screens and the price-difference screen).
 */
interface IcbcPayHost {
    val payDialog: MaterialDialog?
    fun icbcPayFinish(icbcTransResult: IcbcTransResult)
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult)
    fun runOnUiThread(action: Runnable)
    fun getApplicationContext(): Context
}

class IcbcPayHandler(
        val activity: IcbcPayHost,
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
