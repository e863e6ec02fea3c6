/*
 * Posts the 0101 request string to HttpAddress.HTTP_PATH on subscription and gives
 * GetResponse0101Callback the shared root0101 reference through this object, with its current
 * element as the callback's bean.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res0101.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class GetResponse0101Subscribe(private val sendData: String, internal val root0101: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, GetResponse0101Callback(this, emitter, root0101.element))
    }

}
