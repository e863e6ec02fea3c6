/*
 * Same thread bridge as BatchVoucherSubscribe but for the V2 flow: it carries ticket and voucher
 * pairs plus the charge currency, pay type, pay order number and payment charge flag, and
 * subscribing starts a new thread running BatchVoucherV2Task.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.TicketVoucherMacherBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 在子线程中执行批量票据凭证任务
 */
internal class BatchVoucherV2Subscribe(val model: MyModel, val macherList: ArrayList<TicketVoucherMacherBean>,
        val offSiteNo: String, val onSiteNo: String, val chargeCurrency: String, val chargePayType: String,
        val chargePayOrderNo: String, val paymentChargeFlag: String, val orderNo: String, val payType: String,
        val context: Context?)
    : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        Thread(BatchVoucherV2Task(this, emitter)).start()
    }
}
