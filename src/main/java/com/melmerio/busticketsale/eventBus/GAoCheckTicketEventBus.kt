/*
 * Carries a ticket number, bus number and on-station code as mutable strings that start empty; the
 * secondary constructors set the first one or all three.
 */
package com.melmerio.busticketsale.eventBus

/**
 * 检票总线
 *
 */
class GAoCheckTicketEventBus() {

     var ticketNo = ""
     var busNo = ""
    var onStationCode = ""


    /**
     * busNo and onStationCode stay empty here.
     */
    constructor(ticketNo: String) : this() {
        this.ticketNo = ticketNo
    }

    constructor(ticketNo: String, busNo: String, onStationCode: String) : this() {
        this.ticketNo = ticketNo
        this.busNo = busNo
        this.onStationCode = onStationCode
    }

}
