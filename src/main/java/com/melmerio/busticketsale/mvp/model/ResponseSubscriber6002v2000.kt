/*
 * Starts a POST of sendData to HttpAddress.HTTP_PATH when subscribed; ResponseCallback6002v2000
 * then writes the parsed res6002 Root into root6002 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res6002.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class ResponseSubscriber6002v2000 : ObservableOnSubscribe<Root> {

    private val sendData: String
    val root6002: Ref.ObjectRef<Root>

    constructor(sendData: String, root6002: Ref.ObjectRef<Root>) {
        this.sendData = sendData
        this.root6002 = root6002
    }

    /**
     * Runs once per subscription, so each subscriber triggers its own request; the reference's
     * current element goes to the callback as its bean.
     */
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, ResponseCallback6002v2000(this, emitter, root6002.element))
    }

}
