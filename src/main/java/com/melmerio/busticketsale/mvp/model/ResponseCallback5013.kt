/*
 * Turns one HTTP call's outcome into RxJava events: a transport failure becomes the error, and a
 * parsed reply is cast to res5013 Root, stored, then emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res5013.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call
import java.net.ConnectException

class ResponseCallback5013 internal constructor(private val responseSubscriber5013: ResponseSubscriber5013, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // Stored in the subscriber's shared reference before onNext, so the reference already
            // holds the reply when observers run.
            responseSubscriber5013.root5013.element = response as Root
            emitter.onNext(responseSubscriber5013.root5013.element!!)
        } else {
            // A null parsed bean ends the stream with a ConnectException instead of an emission.
            emitter.onError(ConnectException())
        }
    }
}
