/*
 * Posts sendData to HttpAddress.HTTP_PATH once for each subscription. The 2016 callback stores the
 * decoded Root in root2016 and signals the emitter.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res2016.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

internal class MyModelGetResponse2016Subscriber(val sendData: String, val root2016: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // The value read from root2016 here is the one present at subscribe time.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, MyModelGetResponse2016Callback(this, emitter, root2016.element))
    }
}
