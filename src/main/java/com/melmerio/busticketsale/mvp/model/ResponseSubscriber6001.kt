/*
 * Starts a POST of sendData to HttpAddress.HTTP_PATH when subscribed; ResponseCallback6001 then
 * writes the parsed Root into root6001 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class ResponseSubscriber6001 : ObservableOnSubscribe<Root> {

    private val sendData: String
    val root6001: Ref.ObjectRef<Root>

    constructor(sendData: String, root6001: Ref.ObjectRef<Root>) {
        this.sendData = sendData
        this.root6001 = root6001
    }

    /**
     * Runs once per subscription, so each subscriber triggers its own request; the reference's
     * current element goes to the callback as its bean.
     */
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, ResponseCallback6001(this, emitter, root6001.element))
    }

}
