/*
 * Callbacks a screen implements to receive the parsed 6001 response root and a voice report bean.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.bean.res.res6001.Root

interface VoiceReportView : BaseView {
    fun onResponse6001(root6001: Root)
    fun onResponseVoiceReport(voiceReportBean: VoiceReportBean)
}
