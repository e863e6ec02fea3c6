/*
 * Subscribing starts the 2003 request. sendData is posted to HttpAddress.HTTP_PATH through
 * OkhttpUtil.okHttpPostString, and GetResponse2003Callback, given this source and the emitter,
 * fills root2003 and emits it.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2003.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class GetResponse2003Source(private val sendData: String, val root2003 : Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, GetResponse2003Callback(this, emitter, root2003.element as Bean?))
    }

}
