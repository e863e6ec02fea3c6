/*
 * Produces one list of offline-survey results for the given bus runs. subscribe hands the blocking
 * work to OfflineSurveyTask on a new thread, so the subscribing thread returns at once.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.PortBusInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

/**
 * 在后台线程中对班次列表逐个执行 offlineSurvey
 */
internal class OfflineSurveySubscribe(
    val model: MyModel,
    val portBusList: ArrayList<PortBusInfo>,
    val context: Context?) : ObservableOnSubscribe<ArrayList<PortBusInfo>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<PortBusInfo>>) {
        // Each subscription starts its own thread, so subscribing twice surveys the whole list
        // twice.
        var task = OfflineSurveyTask(this, emitter)
        Thread(task).start()
    }

}
