/*
 * Every subscribe call posts sendData to HttpAddress.HTTP_PATH, and Response2025Callback emits the
 * reply and records it in the shared root2025 ref.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2025.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class Response2025Subscriber constructor(private val sendData: String, val root2025: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The ref's element at this moment is handed to the callback base class.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response2025Callback(this, emitter, root2025.element))
    }
}
