/*
 * Posts sendData to HttpAddress.HTTP_PATH whenever it is subscribed and passes the res7001 Root
 * from the reply to the emitter. The shared root7001 holder is set to that Root first, so the
 * caller can read it afterward.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res7001.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 7001 response.
 */

internal class MyModelGetResponse7001Subscriber(private val sendData: String, private val root7001: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {


    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The holder's value at subscribe time is what CallBackBean gets; reassigning root7001
        // later does not change it.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root7001.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    // The reference is set before onNext, so the observer can read it from
                    // root7001 as well.
                    root7001.element = response as Root
                    emitter.onNext(root7001.element!!)
                } else {
                    // No usable reply means no Root, so a ConnectException is sent instead.
                    emitter.onError(ConnectException())
                }
            }

        })

    }
}
