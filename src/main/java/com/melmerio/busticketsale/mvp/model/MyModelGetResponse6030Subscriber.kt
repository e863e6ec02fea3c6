/*
 * Sends sendData as a POST to HttpAddress.HTTP_PATH each time it is subscribed and emits the
 * res6030 Root parsed from the reply. The result is also kept in the root6030 reference, which the
 * caller shares.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6030.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6030 response.
 */

internal class MyModelGetResponse6030Subscriber(private val sendData: String, private val root6030: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root6030.element is read once, when the callback object is built, and that value goes to
        // CallBackBean.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6030.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    // The reference is updated first, so anyone holding root6030 sees this Root
                    // when the emission arrives.
                    root6030.element = response as Root
                    emitter.onNext(root6030.element!!)
                } else {
                    // With no parsed body there is no Root to emit, so a ConnectException ends the
                    // stream instead.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
