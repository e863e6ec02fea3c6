/*
 * Shows msg as a short toast; a toast needs a thread with a Looper, usually the main thread.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import android.widget.Toast

internal class ToastRunnable(private val context: Context, private val msg: String) : Runnable {
    override fun run() {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

}
