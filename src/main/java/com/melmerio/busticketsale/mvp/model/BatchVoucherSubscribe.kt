/*
 * Adapts a batch voucher job to RxJava: subscribing starts a new plain thread running
 * BatchVoucherTask, which reads every constructor value from this object and reports its outcome
 * through the given emitter.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 在子线程中执行批量票据凭证任务
 */
internal class BatchVoucherSubscribe(val model: MyModel, val openTicketList: ArrayList<String>,
        val offSiteNo: String, val onSiteNo: String, val orderTicketList: ArrayList<OrderTicketInfo>,
        val orderNo: String, val payType: String, val context: Context?)
    : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        Thread(BatchVoucherTask(this, emitter)).start()
    }
}
