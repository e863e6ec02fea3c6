/*
 * Sends the 6016 request string to HttpAddress.HTTP_PATH when subscribed; GetDict6016Callback
 * reads dictType and writes the shared dict6016 reference, and it receives that reference's
 * current element as its bean.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.bean.res.res6016.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class GetDict6016Subscribe(private val sendData: String, internal val dict6016: Ref.ObjectRef<Root>, internal val dictType: String) : ObservableOnSubscribe<ArrayList<Dict>> {

    override fun subscribe(emitter: ObservableEmitter<ArrayList<Dict>>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, GetDict6016Callback(this, emitter, dict6016.element))
    }

}
