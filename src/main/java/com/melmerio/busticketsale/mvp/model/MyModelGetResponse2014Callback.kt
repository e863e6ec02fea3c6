/*
 * Maps the outcome of one HTTP call onto an RxJava emitter for the res2014 Root. Errors and null
 * replies end the stream, and a non-null reply is saved into the subscriber's ref and then
 * emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2014.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil

import io.reactivex.ObservableEmitter

import java.net.ConnectException

import okhttp3.Call

internal class MyModelGetResponse2014Callback(private val subscriber: MyModelGetResponse2014Subscriber, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // A reply of any other Bean subtype makes this cast throw ClassCastException. Writing
            // the ref before onNext lets holders of root2014 see the same object observers get.
            subscriber.root2014.element = response as Root
            emitter.onNext(subscriber.root2014.element)
        } else {
            // A null reply becomes a ConnectException with no message.
            emitter.onError(ConnectException())
        }
    }
}
