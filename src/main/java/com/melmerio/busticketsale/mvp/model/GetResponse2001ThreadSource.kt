/*
 * Runs the 2001 request on a new Thread for each subscription. The runnables read sendData,
 * context and root2001 from this object. GetResponse2001PostRunnable casts context to Activity, so
 * context must be a non-null Activity.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.res.res2001.Root
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class GetResponse2001ThreadSource(val sendData: String, val context: Context?, val root2001 : Ref.ObjectRef<Root>) : ObservableOnSubscribe<Root> {
    override fun subscribe(emitter: ObservableEmitter<Root>) {
        val runnable = GetResponse2001PostRunnable(this, emitter)
        val thread = Thread(runnable)
        thread.start()
    }

}
