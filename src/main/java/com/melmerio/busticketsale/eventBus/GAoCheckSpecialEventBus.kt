/*
 * Holds one read-only ticket number string that is fixed at construction.
 */
package com.melmerio.busticketsale.eventBus

class GAoCheckSpecialEventBus(val ticketNo: String)
