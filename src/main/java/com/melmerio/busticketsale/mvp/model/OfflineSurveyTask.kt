/*
 * Runs on the thread started by OfflineSurveySubscribe. It calls model.offlineSurvey on each bus
 * run in turn, collects the results, and then emits the list once on the UI thread.
 */
package com.melmerio.busticketsale.mvp.model

import android.app.Activity
import com.melmerio.busticketsale.bean.PortBusInfo
import io.reactivex.ObservableEmitter
import java.util.ArrayList

internal class OfflineSurveyTask(private val subscriber: OfflineSurveySubscribe,
                                 private val emitter: ObservableEmitter<ArrayList<PortBusInfo>>) :
    Runnable {
    override fun run() {
        var ret = ArrayList<PortBusInfo>()
        // Results keep the input order, one per input item, so an empty input list emits an empty
        // list.
        subscriber.portBusList.forEach {
            ret.add(subscriber.model.offlineSurvey(it))
        }
        (subscriber.context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                // Runs on the main thread through runOnUiThread, which needs context to be an
                // Activity.
                emitter.onNext(ret)
            }
        })
    }

}
