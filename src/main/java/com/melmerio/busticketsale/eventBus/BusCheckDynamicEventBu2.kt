/*
 * As a data class, Kotlin derives equality, hashing and copy from the ticket number and bus number
 * together.
 */
package com.melmerio.busticketsale.eventBus

data class BusCheckDynamicEventBu2(val ticketNo: String, val busNo: String)
