package com.melmerio.busticketsale.eventBus

/**
 * 检票总线
 *
 */
data class KouAnBusCheckTicketEventBus(
    var ticketNo: String = "",
    var busNo: String = "",
    var seatNo: String = "",
    var verifyType: String = "",
    var verifyExemption: String = ""
)
