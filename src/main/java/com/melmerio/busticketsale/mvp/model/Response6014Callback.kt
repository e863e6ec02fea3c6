/*
 * Turns the outcome of one OkHttp POST into RxJava events: onFailure exceptions and null responses
 * go to onError, and any other bean is emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6014.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class Response6014Callback (
    private val outer:Response6014Subscriber,
    private val emitter:ObservableEmitter<Root>,
    bean : Bean?
) : CallBackUtil.CallBackBean(bean){
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if (response != null){
            // The shared Ref is written before onNext, so code holding outer.root can read the
            // value during onNext; a bean that is not a res6014 Root throws ClassCastException
            // here.
            outer.root.element = response as Root?
            emitter.onNext(outer.root.element!!)
        }else{
            emitter.onError(ConnectException())
        }
    }
}
