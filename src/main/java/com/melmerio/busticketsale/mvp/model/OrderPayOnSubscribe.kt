/*
 * Adapts an order payment step to RxJava: each subscription starts a new plain thread running
 * OrderPayTask with this object, which carries the model, orders, pay type and context, and with
 * the emitter for the resulting ticket print list.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context

import com.melmerio.busticketsale.bean.CartPrintTicketInfo
import com.melmerio.busticketsale.bean.CartTicketOrder

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.ArrayList

class OrderPayOnSubscribe(val model: MyModel, val cartTicketOrders: ArrayList<CartTicketOrder>, val payType: String, val context: Context) :
        ObservableOnSubscribe<ArrayList<CartPrintTicketInfo>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<CartPrintTicketInfo>>) {
        val payRunnable = OrderPayTask(this, emitter)
        // The task runs on its own thread, so subscribeOn does not decide where it executes, and
        // subscribe returns at once.
        Thread(payRunnable).start()
    }
}
