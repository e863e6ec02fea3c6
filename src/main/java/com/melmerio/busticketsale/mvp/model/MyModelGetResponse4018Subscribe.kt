/*
 * Each subscription starts one POST of the fixed request body to HttpAddress.HTTP_PATH, and
 * MyModelGetResponse4018Callback delivers the results.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res4018.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * root4018 is shared with the caller, who reads the parsed Root from it once the callback has
 * filled it in.
 */
internal class MyModelGetResponse4018Subscribe(private val sendData: String, val root4018: Ref.ObjectRef<Root?>): ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The holder's element is read at subscribe time, possibly null, and handed to the
        // callback's base class.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse4018Callback(this, emitter, root4018.element))
    }
}
