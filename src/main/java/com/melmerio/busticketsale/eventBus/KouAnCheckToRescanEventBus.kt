package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: KouAnCheckToRescanEventBus
 */
class KouAnCheckToRescanEventBus (
    var ticketNo: String = "",
    var busNo: String = "",
    var seatNo: String = "",
    var verifyType: String = "",
    var rescanReason:String = "",
    var isNewTicket: String = "",
)
