/*
 * Feeds the OkHttp result of one POST into an RxJava emitter of the res2026 Root. onFailure
 * forwards the exception, and a null bean is signalled as a ConnectException. A bean is stored in
 * subscriber.root2026 first and then emitted with onNext.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2026.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response2026Callback constructor(private val subscriber: Response2026Subscriber,
                                       private val emitter: ObservableEmitter<Root>,
                                       root2026: Bean) : CallBackUtil.CallBackBean(root2026) {
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
         if (response != null) {
             // If the bean is of another class, this cast throws ClassCastException.
             subscriber.root2026.element = response as Root
            emitter.onNext(subscriber.root2026.element)
        } else {
            emitter.onError(ConnectException())
        }
    }

}
