/*
 * On each subscription, POSTs sendData to HttpAddress.HTTP_PATH and lets a Response2058Callback
 * emit the parsed reply or an error to the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2058.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2058Subscriber(
        val sendData: String,
        val root2058: Ref.ObjectRef<Root?>
): ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The holder's current element is passed as the callback's bean, and the same holder later
        // receives the reply.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH,
                sendData,
                Response2058Callback(this, emitter, root2058.element))
    }
}
