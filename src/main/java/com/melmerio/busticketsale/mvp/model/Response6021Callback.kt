/*
 * Connects an OkHttp callback to an RxJava emitter for res6021 replies. A failed call goes to
 * onError; a parsed reply is stored in the subscriber's shared Ref and then emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6021.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response6021Callback internal constructor(private val subscriber: Response6021Subscriber, private val emitter: ObservableEmitter<Root>, bean: Bean) :CallBackUtil.CallBackBean(bean) {

        override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
        }

        override fun onResponse(obj: Bean?) {
                if (obj != null) {
                        // The cast assumes the parsed bean is a res6021 Root. The Ref write lets
                        // whoever holds it read the reply.
                        subscriber.root.element=obj as Root
                        emitter.onNext(subscriber.root.element)
                } else {
                        // A null parsed bean is reported as a ConnectException.
                        emitter.onError(ConnectException())
                }
        }

}
