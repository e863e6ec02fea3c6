/*
 * Sends a POST of sendData to HttpAddress.HTTP_PATH each time an observer subscribes, and passes
 * the emitter to a Response2050Callback that emits the reply.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2050.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2050Subscriber(
        val sendData: String,
        val root2050: Ref.ObjectRef<Root?>): ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root2050.element is read here as the callback's bean, and the same holder later receives
        // the parsed reply.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH,
                sendData,
                Response2050Callback(this, emitter, root2050.element))
    }
}
