/*
 * Holds one mutable ticket number, which is an empty string when omitted.
 */
package com.melmerio.busticketsale.eventBus

class PortCheckTicketEventBus(
    var ticketNo: String = "",
)
