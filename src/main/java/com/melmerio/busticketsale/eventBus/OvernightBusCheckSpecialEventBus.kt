/*
 * Holds one required, read-only ticket number string that is fixed once the instance is
 * constructed.
 */
package com.melmerio.busticketsale.eventBus

class OvernightBusCheckSpecialEventBus(
    val ticketNo: String
)
