/*
 * Mutable holder for a ticket number, bus number and station code; any field that a constructor
 * does not set stays an empty string.
 */
package com.melmerio.busticketsale.eventBus

class BatchCheckTicketEventBus {
    var ticketNo: String = ""
    var busNo: String = ""
    var onStationCode: String = ""

    constructor()

    /**
     * Only the ticket number is assigned here, so the bus number and station code keep their empty
     * defaults.
     */
    constructor(ticketNo: String) {
        this.ticketNo = ticketNo
    }

    constructor(ticketNo: String, busNo: String, onStationCode: String) {
        this.ticketNo = ticketNo
        this.busNo = busNo
        this.onStationCode = onStationCode
    }
}
