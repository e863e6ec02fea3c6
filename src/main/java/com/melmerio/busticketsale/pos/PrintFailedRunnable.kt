/*
 * Calls printListener.failed with msg when run, so the callback can travel as a Runnable.
 */
package com.melmerio.busticketsale.pos

internal class PrintFailedRunnable(private val printListener: PrintStatusListener, private val msg: String) : Runnable {
    override fun run() = printListener.failed(msg)
}
