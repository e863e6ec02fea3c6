/*
 * Each subscription sends one POST of sendData to HttpAddress.HTTP_PATH. The 2015 callback then
 * fills root2015 and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2015.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2015Subscriber(val sendData: String, val root2015: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The element passed here is whatever root2015 holds when subscribe runs.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2015Callback(this, emitter, root2015.element))
    }
}
