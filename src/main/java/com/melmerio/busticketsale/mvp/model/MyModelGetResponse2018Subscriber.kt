/*
 * For each subscription, sendData is posted once to HttpAddress.HTTP_PATH. The 2018 callback
 * stores the Root in root2018 and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2018.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2018Subscriber(val sendData: String, val root2018: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The element given to the callback is root2018's value at subscribe time.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2018Callback(this, emitter, root2018.element))
    }
}
