/*
 * On each subscribe, sends sendData by POST to HttpAddress.HTTP_PATH. Response2021Callback then
 * writes the answer into the shared root2021 ref and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2021.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2021Subscriber constructor(private val sendData: String, val root2021: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // root2021.element is read at subscribe time and given to the callback base class.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response2021Callback(this, emitter, root2021.element))
    }
}
