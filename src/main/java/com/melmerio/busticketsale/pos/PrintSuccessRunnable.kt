/*
 * Calls printListener.success when run and carries no data of its own.
 */
package com.melmerio.busticketsale.pos

internal class PrintSuccessRunnable(private val printListener: PrintStatusListener) : Runnable {
    override fun run() = printListener.success()
}
