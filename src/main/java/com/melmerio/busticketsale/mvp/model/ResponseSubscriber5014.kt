/*
 * Starts a POST of sendData to HttpAddress.HTTP_PATH when subscribed; ResponseCallback5014 then
 * writes the parsed Root into root5014 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res5014.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class ResponseSubscriber5014 : ObservableOnSubscribe<Root> {

    private val sendData: String
    val root5014: Ref.ObjectRef<Root>

    constructor(sendData: String, root5014: Ref.ObjectRef<Root>) {
        this.sendData = sendData
        this.root5014 = root5014
    }

    /**
     * Runs once per subscription, so each subscriber triggers its own request; the reference's
     * current element goes to the callback as its bean.
     */
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, ResponseCallback5014(this, emitter, root5014.element))
    }

}
