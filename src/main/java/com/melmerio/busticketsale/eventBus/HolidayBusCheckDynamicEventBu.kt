package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: HolidayBusCheckDynamicEventBu
 */
data class HolidayBusCheckDynamicEventBu constructor(
    val ticketNo: String,
    val busNo: String
)
