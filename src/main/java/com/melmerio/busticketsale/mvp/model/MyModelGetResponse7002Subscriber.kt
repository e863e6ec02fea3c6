/*
 * Wraps a POST of sendData to HttpAddress.HTTP_PATH so that each subscriber gets the res7002 Root
 * parsed from the reply. Success stores the Root in root7002 and then emits it, and failures or
 * null replies end in onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res7002.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 7002 response.
 */

internal class MyModelGetResponse7002Subscriber(private val sendData: String, private val root7002: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root7002.element is read once here and goes to CallBackBean as it stands at subscribe
        // time.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root7002.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    root7002.element = response as Root
                    // The non-null assertion holds because the element was assigned a non-null
                    // Root just before.
                    emitter.onNext(root7002.element!!)
                } else {
                    // A missing parsed response becomes a ConnectException for the subscriber.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
