/*
 * Starts a POST of sendData to HttpAddress.HTTP_PATH when subscribed; ResponseCallback5011 then
 * writes the parsed Root into root5011 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res5011.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class ResponseSubscriber5011 : ObservableOnSubscribe<Root> {

    private val sendData: String
    val root5011: Ref.ObjectRef<Root>

    constructor(sendData: String, root5011: Ref.ObjectRef<Root>) {
        this.sendData = sendData
        this.root5011 = root5011
    }

    /**
     * Runs once per subscription, so each subscriber triggers its own request; the reference's
     * current element goes to the callback as its bean.
     */
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, ResponseCallback5011(this, emitter, root5011.element))
    }
}
