/*
 * Connects an OkHttp callback to an HttpRequestListener: a non-null response is stored in the
 * shared root2049 holder, so the caller can read it later, and is then reported through success; a
 * request failure or null response goes to fail.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2049.Root
import com.melmerio.busticketsale.http.HttpRequestListener
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import kotlin.jvm.internal.Ref
import okhttp3.Call

class Response2049Callback(private val listener: HttpRequestListener,
                           private val root2049: Ref.ObjectRef<Root?>,
                           bean: Bean?): CallBackUtil.CallBackBean(bean) {
    override fun onFailure(call: Call, e: Exception) {
        listener.fail(e.message)
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // The cast throws ClassCastException if the response is not a res2049 Root.
            root2049.element = response as Root
            listener.success(root2049.element as Bean)
        }else{
            // A null parsed response is reported with a fixed message instead of an exception
            // text.
            listener.fail("网络连接异常")
        }
    }
}
