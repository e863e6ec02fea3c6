/*
 * Turns the OkHttp outcome of a res6022 request into RxJava signals. A call failure is passed
 * straight to onError; a non-null parsed bean is stored in the subscriber's shared Ref and then
 * emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6022.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response6022Callback internal constructor(private val subscriber: Response6022Subscriber, private val emitter: ObservableEmitter<com.melmerio.busticketsale.bean.res.res6022.Root>, bean: Bean) :CallBackUtil.CallBackBean(bean) {

        override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
        }

        override fun onResponse(obj: Bean?) {
                if (obj != null) {
                        // The cast assumes the parsed bean is a res6022 Root. Writing it into the
                        // Ref shares it with the caller.
                        subscriber.root.element=obj as Root
                        emitter.onNext(subscriber.root.element)
                } else {
                        // Null is reported as a ConnectException.
                        emitter.onError(ConnectException())
                }
        }

}
