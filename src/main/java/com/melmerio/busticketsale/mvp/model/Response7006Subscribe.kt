/*
 * Starts the 7006 request when subscribed by posting sendData as a string to HTTP_PATH.
 * Response7006Callback emits the reply and also writes it into root7006.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res7006.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * 7006下行数据
 */
internal class Response7006Subscribe(
    val sendData: String, val root7006: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The current content of root7006 is read at subscribe time and passed to the callback's
        // base class.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response7006Callback(this, emitter, root7006.element))
    }

}
