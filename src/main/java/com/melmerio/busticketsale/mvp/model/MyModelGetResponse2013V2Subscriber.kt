/*
 * Starts one POST of sendData to HttpAddress.HTTP_PATH on each subscription. Its paired callback
 * writes the decoded Root into root2013 and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2013.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2013V2Subscriber(val sendData: String, val root2013: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The ref's current element is read at subscribe time and passed to the callback's base
        // constructor.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2013V2Callback(this, emitter, root2013.element))
    }
}
