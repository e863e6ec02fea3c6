/*
 * Adapts a CallBackUtil.CallBackBean to an RxJava emitter of 0103 Root values. onFailure forwards
 * its exception to onError, and onResponse also ends in onError, so this class never calls onNext
 * on the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res0103.Root
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call

class GetResponse0103Callback(private val source: GetResponse0103Source, private val emitter: ObservableEmitter<Root>, bean: Bean?) : CallBackUtil.CallBackBean(bean){
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        // The division always throws, so every response ends in onError
        try {
            var i = 1 / 0
        }catch (e : Exception){
            emitter.onError(e)
        }
    }

}
