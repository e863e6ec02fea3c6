/*
 * Feeds one HTTP reply for Response2010Subscriber into its Rx emitter, and writes the res2010 Root
 * into the subscriber's shared reference before emitting it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2010.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil

import io.reactivex.ObservableEmitter

import java.net.ConnectException

import okhttp3.Call

class Response2010Callback internal constructor(private val subscriber: Response2010Subscriber, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null){
            // Any other bean type makes the cast throw ClassCastException. The assignment comes
            // before onNext so the caller's Ref already holds the emitted value.
            subscriber.root.element = response as Root
            emitter.onNext(subscriber.root.element)
        } else{
            // A null bean surfaces as a ConnectException.
            emitter.onError(ConnectException())
        }
    }
}
