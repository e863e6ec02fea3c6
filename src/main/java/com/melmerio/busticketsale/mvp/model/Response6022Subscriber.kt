/*
 * Each subscribe call POSTs sendData to HttpAddress.HTTP_PATH through OkhttpUtil. It wraps the
 * emitter in a Response6022Callback, so the shared root Ref both supplies the bean and receives
 * the reply.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class Response6022Subscriber(private val sendData: String,val root:Ref.ObjectRef<com.melmerio.busticketsale.bean.res.res6022.Root>) : ObservableOnSubscribe<com.melmerio.busticketsale.bean.res.res6022.Root> {
    override fun subscribe(emitter: ObservableEmitter<com.melmerio.busticketsale.bean.res.res6022.Root>) {
            // The Ref's current Root is read here, when subscribing, not when the reply arrives.
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response6022Callback(this,emitter,root.element))
    }
}
