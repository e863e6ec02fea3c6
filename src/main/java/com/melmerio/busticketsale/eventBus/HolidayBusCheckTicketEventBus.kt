package com.melmerio.busticketsale.eventBus

/**
 * 假日车上检票
 *
 */
data class HolidayBusCheckTicketEventBus(
    var ticketNo: String = "", var busNo: String = ""
)
