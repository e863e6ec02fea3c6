/*
 * Each subscription posts sendData to HttpAddress.HTTP_PATH. Response2009Callback passes the reply
 * into the emitter and stores it in the shared root reference.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2009.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class Response2009Subscriber(private val sendData: String, val root: Ref.ObjectRef<Root>) :
    ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The callback's base gets root.element as it is when subscribe runs, before any reply has
        // replaced it.
        val callBackUtil = Response2009Callback(this, emitter, root.element)
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, callBackUtil)
    }

}
