/*
 * Subscribing starts a POST of sendData to HttpAddress.HTTP_PATH, and Response2026Callback reports
 * the reply to the emitter and stores it in root2026.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2026.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2026Subscriber constructor(private val sendData: String, val root2026: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root2026.element, as it is when subscribe runs, becomes the callback's base bean.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response2026Callback(this, emitter, root2026.element))
    }
}
