package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: HolidayBusCheckSpecialEventBus
 */
class HolidayBusCheckSpecialEventBus constructor(
    val ticketNo: String

)
