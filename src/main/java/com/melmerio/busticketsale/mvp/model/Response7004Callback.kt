/*
 * Receives the bean parsed for a 7004 request and passes it on. A non-null reply is stored and
 * emitted, and a null reply or a failed call becomes onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res7004.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response7004Callback internal constructor(private val subscriber: Response7004Subscribe,
                           private val emitter: ObservableEmitter<Root>,
                           bean: Bean) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // Writing into the shared Ref means the code that created it can also read the result
            // directly.
            subscriber.root7004.element = response as Root
            emitter.onNext(subscriber.root7004.element)
        } else {
            emitter.onError(ConnectException())
        }
    }

}
