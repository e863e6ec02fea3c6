/*
 * Turns the outcome of one 4018 HTTP call into RxJava signals: the response bean goes to the
 * shared holder and to the emitter, and each failure or null response goes to the emitter as an
 * error.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res4018.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class MyModelGetResponse4018Callback internal constructor(private val outer: MyModelGetResponse4018Subscribe, private val emitter: ObservableEmitter<Root>, bean: Bean?): CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        if(response!=null){
            // The Root is stored before it is emitted, so the caller can also read it from the
            // shared holder; a bean of any other type throws ClassCastException here.
            outer.root4018.element = response as Root
            emitter.onNext(outer.root4018.element!!)
        }else{
            // A null bean is reported as a ConnectException even when the request itself did not
            // fail.
            emitter.onError(ConnectException())
        }
    }
}
