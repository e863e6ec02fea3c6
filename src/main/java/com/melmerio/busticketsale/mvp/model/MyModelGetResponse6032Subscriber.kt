/*
 * Each subscription posts sendData to HttpAddress.HTTP_PATH and feeds the parsed res6032 Root to
 * the emitter. The same Root is left in root6032, so the caller can read it after the stream
 * delivers it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6032.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6032 response.
 */
internal class MyModelGetResponse6032Subscriber(private val sendData: String, private val root6032: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The value passed to CallBackBean is whatever root6032 holds now, not any later
        // assignment.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6032.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    // The cast fails with ClassCastException if the Bean is not a res6032 Root.
                    root6032.element = response as Root
                    emitter.onNext(root6032.element!!)
                } else {
                    // An empty result is signalled as a ConnectException rather than as an item.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
