/*
 * Makes an RxJava source that posts sendData to HttpAddress.HTTP_PATH and emits the parsed res6034
 * Root. Every subscribe starts its own request, and the reply also replaces the value held in the
 * caller's root6034 reference.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6034.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6034 response.
 */

internal class MyModelGetResponse6034Subscriber(private val sendData: String, private val root6034: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // CallBackBean receives the current content of root6034, fixed when this object is
        // created.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6034.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    root6034.element = response as Root
                    // No onComplete follows, so the stream yields this one Root and stays open.
                    emitter.onNext(root6034.element!!)
                } else {
                    // A null Bean is reported as a ConnectException so observers see a failure,
                    // not a missing value.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
