/*
 * As a data class, Kotlin generates equality, hashing, copy and toString from both the ticket
 * number and the bus number.
 */
package com.melmerio.busticketsale.eventBus

data class BatchCheckDynamicEventBu(val ticketNo: String, val busNo: String)
