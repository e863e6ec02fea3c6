/*
 * Wraps a single POST of sendData to HttpAddress.HTTP_PATH as an ObservableOnSubscribe for a
 * res6031 Root. A successful reply fills the shared root6031 reference and is then emitted. A
 * failure or a null body becomes an error.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6031.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.ConnectException
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Posts [sendData] to the server and emits the parsed 6031 response.
 */
internal class MyModelGetResponse6031Subscriber(private val sendData: String, private val root6031: Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {

    override fun subscribe(emitter: ObservableEmitter<Root>) {
        // A new request is made per subscription; CallBackBean receives the reference's value from
        // the moment of this call.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackBean(root6031.element) {
            override fun onFailure(call: Call, e: Exception) {
                emitter.onError(e)
            }

            override fun onResponse(response: Bean?) {

                if (response != null) {
                    // On success only onNext is called, so subscribers get one Root and no
                    // completion from this source.
                    root6031.element = response as Root
                    emitter.onNext(root6031.element!!)
                } else {
                    // A null response is turned into a ConnectException.
                    emitter.onError(ConnectException())
                }
            }
        })

    }
}
