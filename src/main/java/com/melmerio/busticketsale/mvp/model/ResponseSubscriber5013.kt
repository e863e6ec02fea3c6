/*
 * Starts a POST of sendData to HttpAddress.HTTP_PATH when subscribed; ResponseCallback5013 then
 * writes the parsed Root into root5013 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res5013.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class ResponseSubscriber5013 : ObservableOnSubscribe<Root> {

    private val sendData: String
    val root5013: Ref.ObjectRef<Root>

    constructor(sendData: String, root5013: Ref.ObjectRef<Root>) {
        this.sendData = sendData
        this.root5013 = root5013
    }

    /**
     * Runs once per subscription, so each subscriber triggers its own request; the reference's
     * current element goes to the callback as its bean.
     */
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, ResponseCallback5013(this, emitter, root5013.element))
    }

}
