/*
 * Holds one read-only ticket number string that is fixed when the object is built.
 */
package com.melmerio.busticketsale.eventBus

class BatchCheckSpecialEventBus(val ticketNo: String)
