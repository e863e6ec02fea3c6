/*
 * Each subscription POSTs sendData to HttpAddress.HTTP_PATH. It hands the emitter to a
 * Response6026Callback, which writes the parsed reply back into root.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res6026.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class Response6026Subscriber(private val sendData: String,val root:Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
            // The Root in the Ref at subscribe time is passed as the callback's bean.
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response6026Callback(this,emitter,root.element))
    }
}
