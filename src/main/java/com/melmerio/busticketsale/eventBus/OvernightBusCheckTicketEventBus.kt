/*
 * Data class with mutable fields: ticket and bus default to empty, while the depart date must be
 * passed, by name if the others are omitted.
 */
package com.melmerio.busticketsale.eventBus

data class OvernightBusCheckTicketEventBus(
    var ticketNo: String = "",
    var busNo: String = "",//班次编码
    var departDateStr: String,//发车时间
)
