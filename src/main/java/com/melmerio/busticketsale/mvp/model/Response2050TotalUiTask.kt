/*
 * Emits the finished batch result through the task's emitter; the task posts it with
 * runOnUiThread, so onNext runs on the main thread.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050

class Response2050TotalUiTask(private val task: Response2050TotalTask,
                              private val batchResponse2050: BatchPayDifPriceResponse2050) :
        Runnable {

    override fun run() {
        task.emitter.onNext(batchResponse2050)
    }
}
