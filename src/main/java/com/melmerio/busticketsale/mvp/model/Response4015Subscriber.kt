package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res4015.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Posts [sendData] to the server and emits the parsed response, which is also kept in [root4015].
 */
class Response4015Subscriber(private val sendData: String,
                             val root4015: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // Each subscription sends one POST. The callback's bean parameter is non-nullable, so the
        // current element must not be null.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH,sendData,Response4015Callback(this,emitter,root4015.element))

    }

}
