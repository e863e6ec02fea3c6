/*
 * Each subscription posts the body currently held in sendData to HttpAddress.HTTP_PATH, and
 * MyModelGetResponse5002CallbackRef delivers the results.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res5002.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Because sendData is a holder, the caller can set or change the body after construction, up to
 * the moment of subscription.
 */
internal class MyModelGetResponse5002SubscribeRef(private val sendData: Ref.ObjectRef<String?>, val root5002: Ref.ObjectRef<Root?>): ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // Both holders are read only here, so a later subscription uses whatever body and Root
        // they contain at that time.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData.element, MyModelGetResponse5002CallbackRef(this, emitter, root5002.element))
    }
}
