package com.melmerio.busticketsale.mvp.model

import android.app.Activity
import com.melmerio.busticketsale.bean.res.res2001.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpPostUtil
import io.reactivex.ObservableEmitter

/**
 * context must be an Activity; null or any other Context makes the cast throw.
 */
class GetResponse2001PostRunnable(val source: GetResponse2001ThreadSource, val emitter: ObservableEmitter<Root>) : Runnable {
    override fun run() {
        // Posts on the worker thread, then parses the reply on the UI thread
        val res = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, source.sendData)
        (source.context as Activity).runOnUiThread(GetResponse2001ParseRunnable(this, res))
    }

}
