/*
 * Turns the voice-report reply into emitter events. The body is parsed with Gson into
 * VoiceReportBean and emitted, and both failed calls and parse exceptions go to onError.
 */
package com.melmerio.busticketsale.mvp.model

import com.google.gson.Gson
import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import io.reactivex.ObservableEmitter
import okhttp3.Call

/**
 * 网络请求回调处理
 */
class VoiceReportCallback(private val emitter: ObservableEmitter<VoiceReportBean?>) :
    CallBackUtil.CallBackString() {
    // 返回异常情况
    override fun onFailure(call: Call, e: Exception) {
        emitter.onError(e)
    }

    // 返回 正确应答
    override fun onResponse(response: String?) {
        var bean: VoiceReportBean?
        try {
            val gson = Gson()
            // A malformed body throws here, and the catch below reports it to the subscriber as an
            // error.
            bean = gson.fromJson(response, VoiceReportBean::class.java)
            emitter.onNext(bean)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
