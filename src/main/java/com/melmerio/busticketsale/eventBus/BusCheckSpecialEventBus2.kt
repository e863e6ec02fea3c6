/*
 * Holds one read-only ticket number string and has no other state.
 */
package com.melmerio.busticketsale.eventBus

class BusCheckSpecialEventBus2(val ticketNo: String)
