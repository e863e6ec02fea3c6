/*
 * Callbacks a print job uses to report success, failure with a message, or paper out with an
 * index.
 */
package com.melmerio.busticketsale.pos

interface PrintStatusListener {
    fun success()
    fun failed(msg: String)
    fun noPaper(index: Int)
}
