/*
 * Bridges one OkHttp request to an RxJava emitter for the 2051 reply. A non-null response is cast
 * to the 2051 Root, stored in the subscriber's root2051 holder and emitted with onNext; a failure
 * or null response ends the stream with onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2051.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response2051Callback(private val subscriber: Response2051Subscriber,
                           private val emitter: ObservableEmitter<Root>,
                           bean: Bean?) :
        CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // The cast throws ClassCastException if the response is not a res2051 Root; the holder
            // is set before the emission.
            subscriber.root2051.element = response as Root
            emitter.onNext(subscriber.root2051.element as Root)
        }else{
            emitter.onError(ConnectException())
        }
    }
}
