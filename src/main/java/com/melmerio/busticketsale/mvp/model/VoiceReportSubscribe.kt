/*
 * Posts sendData as a string to the voice-report address when subscribed. VoiceReportCallback then
 * turns the reply into either the parsed bean or an error.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 语音播报
 */
internal class VoiceReportSubscribe(
    val sendData: String) : ObservableOnSubscribe<VoiceReportBean?> {
    override fun subscribe(emitter: ObservableEmitter<VoiceReportBean?>) {
        OkhttpUtil.okHttpPostString(HttpAddress.VOICE_REPORT, sendData, VoiceReportCallback(emitter))
    }

}
