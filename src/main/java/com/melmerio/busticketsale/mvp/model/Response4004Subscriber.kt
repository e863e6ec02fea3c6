package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res4004.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Posts [sendData] to the server and emits the parsed response, which is also kept in [root4004].
 */
class Response4004Subscriber(private val sendData: String,
                             val root4004: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // Each subscription sends one POST. The callback's bean parameter is non-nullable, so the
        // current element must not be null.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH,sendData,Response4004Callback(this,emitter,root4004.element))

    }

}
