/*
 * Runs one POST of sendData against HttpAddress.HTTP_PATH per subscriber and emits the res6033
 * Root that comes back. The Root is first written to root6033, which the constructor takes from
 * the caller as a shared holder.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6033.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6033 response.
 */

internal class MyModelGetResponse6033Subscriber(private val sendData: String, private val root6033: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root6033.element is evaluated here, once, and handed to CallBackBean.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6033.element) {
            override fun onFailure(call: Call, e: Exception) {
                // Transport failures from the callback pass straight to the subscriber as errors.
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {
                if (response != null) {
                    // Writing the reference before emitting keeps it and the emitted item the same
                    // object.
                    root6033.element = response as Root
                    emitter.onNext(root6033.element!!)
                } else {
                    emitter.onError(ConnectException())
                }

            }

        })

    }
}
