/*
 * Posts the 0102 request string to HttpAddress.HTTP_PATH when subscribed; GetResponse0102Callback
 * writes the reply into the shared root0102 reference, whose current element also seeds the
 * callback's bean.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.res.res0102.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

internal class GetResponse0102Subscribe(private val sendData: String, internal val root0102: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
	
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, GetResponse0102Callback(this, emitter, root0102.element))
    }
    
}
