/*
 * Handles the HTTP reply for the 6016 dictionary query: it stores the parsed Root in the caller's
 * shared reference and turns transport failures, a null reply or a non-success response code into
 * errors. Otherwise it emits only the dictionary entries whose type matches the requested
 * dictType.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.bean.res.res6016.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.exception.ApiException
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import okhttp3.Call

class GetDict6016Callback internal constructor(private val parent: GetDict6016Subscribe, private val emitter: ObservableEmitter<ArrayList<Dict>>, bean: Bean?) : CallBackUtil.CallBackBean(bean) {

    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    override fun onResponse(response: Bean?) {
        // A null reply skips this block and is reported as a ConnectException.
        response?.let {
            parent.dict6016.element = it as Root
            // A non-success rspCode is reported to the subscriber as an error.
            if (AppConstants.RSP_CODE != parent.dict6016.element.head.rspCode) {
                emitter.onError(ApiException(parent.dict6016.element.head.rspMsg ?: ""))
                return

            } else {
                // When the body is null, nothing is emitted at all.
                parent.dict6016.element.body?.let { body ->
                    val allDicts: List<Dict> = body.rsP6016.sysDataDictList
                    // 只保留指定类型的字典项
                    var dictsOfType:ArrayList<Dict> = ArrayList();
                    for (dict in allDicts){
                        // Example: with dictType "A" and entries typed A, B, A, the emitted list
                        // holds the two A entries; no match gives an empty list rather than an
                        // error.
                        if(parent.dictType.equals(dict.dictType)){
                            dictsOfType.add(dict)
                        }
                    }

                    emitter.onNext(dictsOfType)
                }
            }
        } ?: emitter.onError(ConnectException())
    }

}
