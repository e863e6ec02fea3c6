/*
 * Each subscription posts sendData once to HttpAddress.HTTP_PATH. The V2 callback stores the
 * res2019 Root in root2019 and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2019.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2019V2Subscriber(val sendData: String, val root2019: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The element passed on is root2019's content at the moment subscribe runs.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2019V2Callback(this, emitter, root2019.element))
    }
}
