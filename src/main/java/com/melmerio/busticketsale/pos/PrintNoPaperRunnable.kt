/*
 * Calls printListener.noPaper with the stored index when run, wrapped as a Runnable.
 */
package com.melmerio.busticketsale.pos

internal class PrintNoPaperRunnable(private val printListener: PrintStatusListener, private val index: Int) : Runnable {
    override fun run() = printListener.noPaper(index)
}
