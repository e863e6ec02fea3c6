/*
 * Subscribing fires a POST of sendData to HttpAddress.HTTP_PATH, and Response2022Callback routes
 * the reply to the emitter and into root2022.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2022.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * root2022 is public so the callback can write the parsed response into it.
 */
class Response2022Subscriber constructor(private val sendData: String,
                                         val root2022: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, Response2022Callback(this, emitter, root2022.element))
    }
}
