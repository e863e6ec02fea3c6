/*
 * Turns one POST of sendData to HttpAddress.HTTP_PATH into an RxJava source of a res6029 Root.
 * Each subscribe sends a fresh request, and a parsed reply is written into the shared root6029
 * reference before it is emitted.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6029.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6029 response.
 */
internal class MyModelGetResponse6029Subscriber(private val sendData: String, private val root6029: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The callback gets root6029.element as it is at subscribe time, so later changes to the
        // reference do not reach it.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6029.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    // Storing before onNext lets code holding the same reference read the new Root
                    // from inside its onNext handler.
                    root6029.element = response as Root
                    emitter.onNext(root6029.element!!)
                } else {
                    // A null reply is reported as a ConnectException, so observers handle it like
                    // a network failure.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
