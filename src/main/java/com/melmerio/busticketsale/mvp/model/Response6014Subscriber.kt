/*
 * Each subscription sends sendData as a string POST to HttpAddress.HTTP_PATH, and
 * Response6014Callback reports the result to the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res6014.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response6014Subscriber(
    private val sendData: String,
    val root: Ref.ObjectRef<Root?>
) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root.element is read when subscribe runs, so the callback gets whatever the Ref held
        // then, possibly null.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response6014Callback(
            this,
            emitter,
            root.element
        ))
    }
}
