/*
 * Runs the batch voucher sequence off the main thread: one voucher call per ticket, then either a
 * batch lock or a batch cancel of the order, then a single result delivered to the emitter on the
 * UI thread.
 */
package com.melmerio.busticketsale.mvp.model

import android.app.Activity
import android.text.TextUtils
import com.melmerio.busticketsale.http.exception.ApiException
import io.reactivex.ObservableEmitter

/**
 * 逐张办理票据凭证，全部成功后批量锁定订单，否则取消订单
 */
internal class BatchVoucherTask(private val parent: BatchVoucherSubscribe, private val emitter: ObservableEmitter<String>) : Runnable {

    override fun run() {
        var isSuccessful = false
        val errorMessage = StringBuffer()
        // Index i pairs openTicketList[i] with orderTicketList[i]; with an empty list the loop is
        // skipped and the order goes straight to locking.
        for (i in 0 until parent.openTicketList.size) {
            val errorTmp = parent.model.ticketVoucher(parent.offSiteNo, parent.onSiteNo, parent.orderTicketList[i].ticketNo,
                parent.openTicketList[i])
            if (!TextUtils.isEmpty(errorTmp)) {
                errorMessage.append(errorTmp)
                // A newline follows each failure message except one from the final ticket.
                if (i != parent.openTicketList.size - 1) {
                    errorMessage.append("\n")
                }
            }
        }
        if (TextUtils.isEmpty(errorMessage.toString())) {
            isSuccessful = parent.model.batchLockOrder(parent.orderNo, parent.payType)
            if (!isSuccessful) {
                errorMessage.append("批量锁定订单失败")
            }
        } else {
            parent.model.batchCancelOrder(parent.orderNo)
        }
        (parent.context as Activity).runOnUiThread(Runnable {
            if (isSuccessful) {
                emitter.onNext("批量订位成功")
            } else {
                emitter.onError(ApiException(errorMessage.toString()))
            }
        })
    }
}
