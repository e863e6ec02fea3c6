/*
 * On each subscription, POSTs sendData to HttpAddress.HTTP_PATH and lets a Response2053Callback
 * emit the parsed reply or an error to the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2053.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2053Subscriber(
        val sendData: String,
        val root2053: Ref.ObjectRef<Root?>
): ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root2053.element is read here as the callback's bean, and the same holder is later
        // filled with the reply.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH,
                sendData,
                Response2053Callback(this, emitter, root2053.element))
    }
}
