/*
 * Completes a 0101 request: a transport failure goes to onError unchanged, and a null reply
 * becomes a ConnectException. Any other reply is cast to Root, stored in the subscriber's shared
 * reference and emitted without checking its response code.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res0101.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class GetResponse0101Callback internal constructor(private val parent: GetResponse0101Subscribe, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        response?.let {
            parent.root0101.element = it as Root
            emitter.onNext(parent.root0101.element as Root)
        } ?: emitter.onError(ConnectException())
    }

}
