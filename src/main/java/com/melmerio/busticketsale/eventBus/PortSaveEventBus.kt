/*
 * Pairs a required action string with an integer count, both read-only after construction.
 */
package com.melmerio.busticketsale.eventBus

class PortSaveEventBus(
    val action: String,
    val count: Int
)
