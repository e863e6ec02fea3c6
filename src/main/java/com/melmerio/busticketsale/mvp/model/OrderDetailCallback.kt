/*
 * Turns the order-query reply into emitter events. The body string is parsed with Gson into
 * OtherGoodsTakeOrderBean and emitted, and both parse exceptions and failed calls end the stream
 * with onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.google.gson.Gson
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call

/**
 * 查询订单
 */
class OrderDetailCallback(private val emitter: ObservableEmitter<OtherGoodsTakeOrderBean?>) :
    CallBackUtil.CallBackString() {
    override fun onResponse(response: String?) {
        try {
            val gson = Gson()
            // Anything thrown inside this try, including a malformed body, is passed to onError
            // below instead of escaping the HTTP callback.
            var bean = gson.fromJson(response, OtherGoodsTakeOrderBean::class.java)
            emitter.onNext(bean)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }
}
