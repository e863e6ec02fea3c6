/*
 * Turns the outcome of one HTTP call into signals on an RxJava emitter for the res2013 Root. A
 * failure or a null reply ends the stream with an error, and a reply is stored in the subscriber's
 * ref and then emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2013.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil

import io.reactivex.ObservableEmitter

import java.net.ConnectException

import okhttp3.Call

internal class MyModelGetResponse2013V2Callback(private val subscriber: MyModelGetResponse2013V2Subscriber, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // The cast throws ClassCastException for any other Bean subtype. The shared ref is
            // written before onNext, so anyone holding it can already read the reply when
            // observers receive it.
            subscriber.root2013.element = response as Root
            emitter.onNext(subscriber.root2013.element)
        } else {
            // A null reply is reported as a ConnectException with no message.
            emitter.onError(ConnectException())
        }
    }
}
