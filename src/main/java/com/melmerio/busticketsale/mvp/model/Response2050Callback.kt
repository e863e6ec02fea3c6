/*
 * Turns the result of one OkHttp request into an RxJava emission. A non-null response is cast to
 * the 2050 Root, written into the subscriber's root2050 holder and emitted with onNext; a request
 * failure or a null response ends the stream with onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2050.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response2050Callback(private val subscriber: Response2050Subscriber,
                           private val emitter: ObservableEmitter<Root>,
                           bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // The holder is written before emitting, so the reply can be read from it once onNext
            // is observed.
            subscriber.root2050.element = response as Root
            emitter.onNext(subscriber.root2050.element as Root)
        } else {
            emitter.onError(ConnectException())
        }
    }
}
