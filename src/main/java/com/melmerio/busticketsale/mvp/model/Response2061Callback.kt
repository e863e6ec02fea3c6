/*
 * Bridges the HTTP callback of a Response2061Subscriber post into its emitter: failures and null
 * beans become errors, and a parsed bean is stored in the shared ref, then emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2061.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call
import java.net.ConnectException

class Response2061Callback(private val subscriber: Response2061Subscriber,
                           private val emitter: ObservableEmitter<Root>,
                           bean: Bean) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(bean: Bean?) {
        if(bean != null){
            // The ref is written before onNext, so observers that read root2061 see this value.
            subscriber.root2061.element = bean as Root
            emitter.onNext(subscriber.root2061.element)
        }else{
            // A null bean is reported the same way as a connection failure.
            emitter.onError(ConnectException())
        }
    }
}
