/*
 * Pays each cart order one after another on a background thread. It keeps only the orders whose
 * ticketPay call returned ticket data to print, and emits the collected list once on the UI
 * thread.
 */
package com.melmerio.busticketsale.mvp.model

import android.app.Activity
import com.melmerio.busticketsale.bean.CartPrintTicketInfo
import io.reactivex.ObservableEmitter
import java.util.ArrayList

internal class OrderPayTask(private val subscriber: OrderPayOnSubscribe,
                            private val emitter: ObservableEmitter<ArrayList<CartPrintTicketInfo>>) :
    Runnable {
    override fun run() {
        var ret = ArrayList<CartPrintTicketInfo>()
        subscriber.cartTicketOrders.forEach {
            // 发起支付
            var tmp = subscriber.model.ticketPay(subscriber.payType, it)
            // A null or empty result leaves the order out, so the list can be shorter than
            // cartTicketOrders; for example, three orders with one empty result give two entries.
            if (tmp != null && tmp.size > 0) {
                var info = CartPrintTicketInfo()
                info.orderNo = it.orderNo
                info.orderType = it.orderType
                info.printTicketInfo = tmp
                ret.add(info)
            }
        }

        (subscriber.context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                // Emitted on the main thread, which relies on context being an Activity.
                emitter.onNext(ret)
            }
        })
    }

}
