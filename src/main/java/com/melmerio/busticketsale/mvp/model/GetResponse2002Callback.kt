/*
 * Routes the 2002 reply to the emitter. A non-null bean is cast to Root, stored in source.root2002
 * and passed to onNext. A null bean, or any onFailure exception, goes to onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2002.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class GetResponse2002Callback(private val source: GetResponse2002Source, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        response?.run {
            // The cast throws ClassCastException if the bean is not a Root.
            source.root2002.element = this as Root
            emitter.onNext(source.root2002.element)
        }?:run {
            emitter.onError(ConnectException())
        }
    }

}
