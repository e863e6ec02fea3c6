/*
 * Completes a 0102 request in the same way as the 0101 callback: failures and null replies become
 * errors, and otherwise the reply is stored in the shared reference and emitted without a
 * response-code check.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res0102.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class GetResponse0102Callback internal constructor(private val parent: GetResponse0102Subscribe, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        response?.let {
            // The cast is nullable, and the value is emitted only when the stored element is
            // non-null.
            parent.root0102.element = it as Root?
            parent.root0102.element?.let { responseRoot -> emitter.onNext(responseRoot) }
        } ?: emitter.onError(ConnectException())
    }

}
