/*
 * Holds the inputs for a batch of price difference requests: one ChargeJson per ticket, plus
 * currency, pay type, order number, remark and description shared by all of them. On subscription
 * the blocking work runs on a new thread.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class Response2050TotalSubscriber(
        val chargeJsonArr: List<ChargeJson>,
        val chargeCurrency: String?,
        val chargePayType: String?,
        val chargePayOrderNo: String?,
        val remark: String?,
        val chargePayDesc: String?,
        val context: Context?
) :
        ObservableOnSubscribe<BatchPayDifPriceResponse2050> {

    override fun subscribe(emitter: ObservableEmitter<BatchPayDifPriceResponse2050>) {
        // The task later casts context to Activity to post its result, so a non-Activity or null
        // context makes it throw.
        Thread(Response2050TotalTask(this, emitter)).start()
    }
}
