/*
 * As a data class, equality, hashing and copy are generated from the ticket number and bus number.
 */
package com.melmerio.busticketsale.eventBus

data class GAoCheckDynamicEventBu(val ticketNo: String, val busNo: String)
