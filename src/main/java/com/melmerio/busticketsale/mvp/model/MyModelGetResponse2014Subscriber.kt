/*
 * On each subscription, posts sendData to HttpAddress.HTTP_PATH once. The reply flows through the
 * 2014 callback into root2014 and the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2014.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2014Subscriber(val sendData: String, val root2014: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root2014.element is read now, at subscribe time, and handed to the callback's base
        // constructor.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2014Callback(this, emitter, root2014.element))
    }
}
