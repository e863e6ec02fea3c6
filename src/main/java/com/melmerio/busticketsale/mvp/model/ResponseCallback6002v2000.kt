/*
 * Turns one HTTP call's outcome into RxJava events for ResponseSubscriber6002v2000, using the same
 * res6002 Root type as the 6002 callback: failures become the error, and a parsed reply is stored,
 * then emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6002.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call
import java.net.ConnectException

class ResponseCallback6002v2000 internal constructor(private val responseSubscriber6002v2000: ResponseSubscriber6002v2000, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // Stored in the subscriber's root6002 reference before onNext, so the reference
            // already holds the reply when observers run.
            responseSubscriber6002v2000.root6002.element = response as Root
            emitter.onNext(responseSubscriber6002v2000.root6002.element!!)
        } else {
            // A null parsed bean ends the stream with a ConnectException instead of an emission.
            emitter.onError(ConnectException())
        }
    }
}
